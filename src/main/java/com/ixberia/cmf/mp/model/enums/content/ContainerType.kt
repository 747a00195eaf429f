/*
 * Container kinds, each named after a DTO container class and serialized by its constant name, so
 * renaming a constant changes the serialized value and breaks data written with the old name.
 */
package com.ixberia.cmf.mp.model.enums.content

import kotlinx.serialization.Serializable

@Serializable
enum class ContainerType {
    DTOBlockContainer,
    DTOActionContainer,
    DTOChatContainer,
    DTOFeedbackContainer,
    DTOSingleChatRoomContainer,
    DTOUserProfileContainer,
    DTOCreditCardContainer,
    DTOMenuContainer,
    DTODashboardContainerGroupsAndNews,
    DTOTabContainer,
    DTOWebContainer,
    DTOEmptyContainer,
    DTOLearningCardContainer,
    DTOLearningCardGroupContainer,
    DTOExamGroupContainer,
    DTOSignatureContainer,
    DTOPointOfInterestContainer,
    DTOUserOverviewContainer,
    DTOPaginationContainer,
    DTOCalendarContainer
}
