package net.midemex.fragments

/**
 * The other users' shared schedules that the user may join.
 */
class ShareOthersScheduleFragment : ShareScheduleFragment() {

    /**
     * Switches the inherited list, its actions and its reloads to other users' schedules.
     */
    override val stCarona = "1"

    companion object {
        fun newInstance() = ShareOthersScheduleFragment()
    }
}
