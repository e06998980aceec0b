/*
 * Holds int IDs for XML resource files, numbered consecutively from 2132148224 (0x7F160000) in
 * name order; the private constructor blocks instantiation.
 */
package jp.co.renmeto.trainingchirihs;

public final class R$xml {
    private R$xml() {}

    public static final int filepaths = 2132148224;
    public static final int gma_ad_services_config = 2132148225;
    public static final int image_share_filepaths = 2132148226;
    public static final int network_security_config = 2132148227;
    public static final int qk_ad = 2132148228;
    public static final int qk_feature_firebase_remote_config_defaults = 2132148229;
}
