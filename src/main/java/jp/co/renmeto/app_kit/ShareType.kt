package jp.co.renmeto.app_kit

/**
 * Where a share goes: Twitter (X) directly, or any app the system chooser offers.
 */
enum class ShareType {
    Twitter,
    /**
     * Every target other than Twitter goes through Others.
     */
    Others
}
