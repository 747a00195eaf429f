/*
 * Maps each ContainerType to the navigation destination id of the fragment that shows it. Callers
 * pass a container type and get back an R.id value to navigate to. The mapping is a single when
 * expression with no shared state.
 */
package com.ixberia.cmf.android.util

import com.ixberia.cmf.android.R
import com.ixberia.cmf.mp.model.enums.content.ContainerType

object ContainerTypeToFragmentId {

    /**
     * The when has no else branch, so it has to cover every ContainerType value, and a value added
     * to the enum needs a branch here before this compiles. For example, DTOWebContainer resolves
     * to R.id.webContainerFragment.
     */
    fun resolveContainerTypeToFragmentId(containerType: ContainerType): Int {
        return when (containerType) {
            ContainerType.DTOBlockContainer ->
                R.id.blockContainerFragment
            ContainerType.DTOActionContainer ->
                R.id.actionContainerFragment
            ContainerType.DTOChatContainer ->
                R.id.chatContainerFragment
            ContainerType.DTOFeedbackContainer ->
                R.id.feedbackContainerFragment
            // DTOSingleChatRoomContainer resolves to the same destination as DTOEmptyContainer
            // below, so both open emptyContainerFragment.
            ContainerType.DTOSingleChatRoomContainer ->
                R.id.emptyContainerFragment
            ContainerType.DTOUserProfileContainer ->
                R.id.userProfileContainerFragment
            ContainerType.DTOPointOfInterestContainer ->
                R.id.pointOfInterestContainerFragment
            ContainerType.DTOCreditCardContainer ->
                R.id.creditCardContainerFragment
            ContainerType.DTOMenuContainer -> R.id.menuContainerFragment
            ContainerType.DTODashboardContainerGroupsAndNews ->
                R.id.dashboardContainer1Fragment
            ContainerType.DTOEmptyContainer ->
                R.id.emptyContainerFragment
            ContainerType.DTOTabContainer ->
                R.id.tabContainerFragment
            ContainerType.DTOWebContainer ->
                R.id.webContainerFragment
            ContainerType.DTOLearningCardContainer ->
                R.id.learningCardContainerFragment
            ContainerType.DTOLearningCardGroupContainer ->
                R.id.learningCardGroupContainerFragment
            ContainerType.DTOExamGroupContainer ->
                R.id.examGroupContainerFragment
            ContainerType.DTOSignatureContainer ->
                R.id.signatureContainerFragment
            ContainerType.DTOUserOverviewContainer ->
                R.id.userContainerFragment
            ContainerType.DTOPaginationContainer ->
                R.id.paginationContainerFragment
            ContainerType.DTOCalendarContainer ->
                R.id.calendarContainerFragment
        }
    }
}
