/*
 * Describes a named field together with its annotations, stored in a map keyed by each
 * annotation's type. A descriptor is built either directly with no annotations, or through a
 * Builder that collects them and copies its map into an unmodifiable one on build, so later
 * addProperty calls do not change descriptors already built. Equality and hash combine the name
 * with that map.
 */
package app.encoding;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FieldDescriptor {
  private final String name;
  private final Map properties;

  private FieldDescriptor(String name, Map properties) {
    this.name = name;
    this.properties = properties;
  }

  public static Builder builder(String name) {
    return new Builder(name);
  }

  public static FieldDescriptor of(String name) {
    return new FieldDescriptor(name, Collections.emptyMap());
  }

  public String getName() {
    return name;
  }

  /**
   * Looks up by exact annotation type and returns null when no annotation of that type was added.
   */
  public Annotation getProperty(Class type) {
    return (Annotation) properties.get(type);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof FieldDescriptor)) return false;

    FieldDescriptor other = (FieldDescriptor) o;
    return name.equals(other.name) && properties.equals(other.properties);
  }

  @Override
  public int hashCode() {
    return name.hashCode() * 31 + properties.hashCode();
  }

  @Override
  public String toString() {
    return "FieldDescriptor{" + "name=" + name + ", properties=" + properties.values() + "}";
  }

  public static final class Builder {
    /**
     * Stays null until the first addProperty, so a Builder with no properties builds with the
     * shared empty map.
     */
    private Map properties = null;
    private final String name;

    Builder(String name) {
      this.name = name;
    }

    public FieldDescriptor build() {
      return new FieldDescriptor(
        name,
        properties == null
          ? Collections.emptyMap()
          : Collections.unmodifiableMap(new HashMap(properties)));
    }

    public Builder addProperty(Annotation annotation) {
      if (properties == null) {
        properties = new HashMap();
      }
      // A second annotation of the same type replaces the first, because the map is keyed by
      // annotationType.
      properties.put(annotation.annotationType(), annotation);
      return this;
    }
  }
}
