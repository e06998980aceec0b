/*
 * Builds and drives the challenge screen's action bar. The constructor installs the activity's
 * main view as a custom action-bar view and picks the question-bar items; initMenuItems then asks
 * the builder for the primary and left items, and populateMenu adds them to the Android menu. Each
 * state method records which of three menu groups should be visible and invalidates the options
 * menu, and updateMenuVisibility applies those flags to a menu. When a left item exists, it takes
 * over the home button.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.view.Menu
import android.view.MenuItem
import android.view.View
import jp.co.renmeto.quiz_kit.model.question.Question

class ChallengeMenuController(private val activity: ChallengeActivity) {
    companion object {
        /**
         * Added to the base id of question-bar items so their ids stay clear of the primary item's
         * id 1.
         */
        private const val ANDROID_ACTION_BAR_ITEM_ID_OFFSET = 1
        private const val GROUP_ID_UTIL_ITEMS = 1
        private const val GROUP_ID_PREFERENCES = 2
        private const val GROUP_ID_QUESTION_BAR_ITEMS = 3
    }
    /**
     * When this is EmptyBarButtonItem.INSTANCE, populateMenu adds no entry for it.
     */
    private var currentMenuItem: ChallengeMenuItem? = null
    private var customView: View? = null
    /**
     * Flags for the util, preference and question-bar groups; all start hidden and are applied
     * only by updateMenuVisibility.
     */
    private var group1Visible: Boolean = false
    private var group2Visible: Boolean = false
    private var group3Visible: Boolean = false
    /**
     * Chosen once in init and pushed every new question by onQuestionChanged.
     */
    private var menuItems: List<ChallengeMenuItem> = mutableListOf()
    private var leftButtonItem: LeftQuestionBarButtonItem? = null

    init {
        customView = activity.getMainView()
        if (customView != null) {
            activity.supportActionBar?.setDisplayShowTitleEnabled(false)
            activity.supportActionBar?.setDisplayShowCustomEnabled(true)
            activity.supportActionBar?.setCustomView(customView)
        }
        val items: MutableList<ChallengeMenuItem> = mutableListOf()
        // Bookmark is added only when the builder allows it, so the list holds either hint alone
        // or bookmark followed by hint.
        if (activity.builder.bookmarksEnabled(activity)) {
            items.add(BookmarkMenuItem())
        }
        items.add(HintMenuItem())
        menuItems = items
    }

    public fun getCurrentMenuItem(): ChallengeMenuItem? {
        return currentMenuItem
    }

    public fun initMenuItems() {
        // Must run before populateMenu and handleOptionsItem, which read both fields.
        currentMenuItem = activity.builder.buildQuestionBarButtonItem(activity)
        leftButtonItem = activity.builder.buildLeftQuestionBarButtonItem(activity)
    }

    public fun populateMenu(menu: Menu): Boolean {
        // The primary item goes in the util group with id 1 and order 0, ahead of the question-bar
        // items.
        if (this.currentMenuItem != EmptyBarButtonItem.INSTANCE) {
            val item = menu.add(GROUP_ID_UTIL_ITEMS, 1, 0, "temp")
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            this.currentMenuItem?.attach(activity, item)
        }
        // Populate menu items
        var i = 0
        for (currentItem in this.menuItems) {
            // Item ids start at 3 and orders at 2.
            val item = menu.add(GROUP_ID_QUESTION_BAR_ITEMS, ANDROID_ACTION_BAR_ITEM_ID_OFFSET + 2 + i, 2 + i, "temp")
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            currentItem.attach(activity, item)
            i++
        }
        return true
    }

    /**
     * Only the home button is handled, and it always reports true; other ids return false so the
     * caller can handle them.
     */
    public fun handleOptionsItem(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            android.R.id.home -> {
                if (this.leftButtonItem != null) {
                    this.leftButtonItem?.handleClick(activity)
                } else {
                    activity.finish()
                }
                return true
            }
        }
        return false
    }

    public fun updateMenuVisibility(menu: Menu): Boolean {
        menu.setGroupVisible(GROUP_ID_UTIL_ITEMS, this.group1Visible)
        menu.setGroupVisible(GROUP_ID_PREFERENCES, this.group2Visible)
        menu.setGroupVisible(GROUP_ID_QUESTION_BAR_ITEMS, this.group3Visible)
        return true
    }

    public fun disableQuestionBar() {
        setMenuGroupVisibility(false, false, false)
        this.leftButtonItem?.applyStatus(activity, LeftQuestionBarButtonItem.Status.DISABLED)
    }

    /**
     * Leaves only the question-bar group visible, since the second argument drives that group.
     */
    public fun setQuestionReadOnly() {
        setMenuGroupVisibility(false, true, false)
        this.leftButtonItem?.applyStatus(activity, LeftQuestionBarButtonItem.Status.DISABLED)
    }

    /**
     * The arguments set the util, question-bar and preference groups in that order: the second
     * feeds group3Visible and the third group2Visible. For example, enableQuestionBar's (true,
     * false, false) shows only the util group.
     */
    public fun setMenuGroupVisibility(group1: Boolean, group3: Boolean, group2: Boolean) {
        // With question bar items present, they replace the util items when both are requested.
        if (group1 && this.menuItems.isNotEmpty() && group3) {
            this.group3Visible = true
            this.group1Visible = false
        } else {
            this.group1Visible = group1
            this.group3Visible = group3
            this.group2Visible = group2
        }
        // The flags take effect only when the menu is prepared again, which invalidateOptionsMenu
        // requests.
        activity.invalidateOptionsMenu()
    }

    /**
     * Shows only the preference group and swaps the custom view for the plain title;
     * showQuestionBar reverses that swap.
     */
    public fun showBackButtonMode() {
        setMenuGroupVisibility(false, false, true)
        this.leftButtonItem?.applyStatus(activity, LeftQuestionBarButtonItem.Status.BACK_BUTTON)
        if (this.customView != null) {
            activity.supportActionBar?.setDisplayShowTitleEnabled(true)
            this.customView?.visibility = View.GONE
        }
    }

    /**
     * Hides every group and disables the left item until a later state call such as
     * enableQuestionBar. It then hands the question to the primary item and each question-bar item
     * so they can refresh.
     */
    public fun onQuestionChanged(question: Question) {
        setMenuGroupVisibility(false, false, false)
        this.leftButtonItem?.applyStatus(activity, LeftQuestionBarButtonItem.Status.DISABLED)
        this.currentMenuItem?.setQuestion(question)
        for (item in this.menuItems) {
            item.setQuestion(question)
        }
    }

    /**
     * Unlike the other state methods, this one leaves the group flags unchanged.
     */
    fun showQuestionBar() {
        this.leftButtonItem?.applyStatus(activity, LeftQuestionBarButtonItem.Status.DISABLED)
        if (this.customView != null) {
            activity.supportActionBar?.setDisplayShowTitleEnabled(false)
            this.customView?.visibility = View.VISIBLE
        }
    }

    public fun enableQuestionBar() {
        setMenuGroupVisibility(true, false, false)
        this.leftButtonItem?.applyStatus(activity, LeftQuestionBarButtonItem.Status.ENABLED)
    }
}
