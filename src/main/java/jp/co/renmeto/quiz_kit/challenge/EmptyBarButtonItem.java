/*
 * Menu item kept as one shared instance; its private constructor blocks creating others.
 */
package jp.co.renmeto.quiz_kit.challenge;

public final class EmptyBarButtonItem extends ChallengeMenuItem {
  public static final EmptyBarButtonItem INSTANCE = new EmptyBarButtonItem();
  private EmptyBarButtonItem() { }
}
