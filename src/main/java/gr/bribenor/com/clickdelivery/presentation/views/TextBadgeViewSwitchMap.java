/*
 * Holds two tables from TextBadgeView.BadgeType ordinal to case number, each filled by its own
 * static block when the class loads. Both list the same seven constants, but in different orders.
 */
package gr.bribenor.com.clickdelivery.presentation.views;

public final class TextBadgeViewSwitchMap {
    /**
     * NONE is last here, so REQUIRED gives 1 and NONE gives 7.
     */
    public static final int[] firstBadgeTypeOrdinals = new int[TextBadgeView.BadgeType.values().length];

    /**
     * NONE comes first here, which shifts the others up by one: REQUIRED gives 2 and CLOSED gives
     * 7. A number read from one table therefore means nothing in the other.
     */
    public static final int[] secondBadgeTypeOrdinals = new int[TextBadgeView.BadgeType.values().length];

    static {
        firstBadgeTypeOrdinals[TextBadgeView.BadgeType.REQUIRED.ordinal()] = 1;
        firstBadgeTypeOrdinals[TextBadgeView.BadgeType.REQUIRED_UNAVAILABLE.ordinal()] = 2;
        firstBadgeTypeOrdinals[TextBadgeView.BadgeType.OPTIONAL.ordinal()] = 3;
        firstBadgeTypeOrdinals[TextBadgeView.BadgeType.UNAVAILABLE.ordinal()] = 4;
        firstBadgeTypeOrdinals[TextBadgeView.BadgeType.ERROR_ITEM.ordinal()] = 5;
        firstBadgeTypeOrdinals[TextBadgeView.BadgeType.CLOSED.ordinal()] = 6;
        firstBadgeTypeOrdinals[TextBadgeView.BadgeType.NONE.ordinal()] = 7;
    }

    static {
        secondBadgeTypeOrdinals[TextBadgeView.BadgeType.NONE.ordinal()] = 1;
        secondBadgeTypeOrdinals[TextBadgeView.BadgeType.REQUIRED.ordinal()] = 2;
        secondBadgeTypeOrdinals[TextBadgeView.BadgeType.REQUIRED_UNAVAILABLE.ordinal()] = 3;
        secondBadgeTypeOrdinals[TextBadgeView.BadgeType.OPTIONAL.ordinal()] = 4;
        secondBadgeTypeOrdinals[TextBadgeView.BadgeType.UNAVAILABLE.ordinal()] = 5;
        secondBadgeTypeOrdinals[TextBadgeView.BadgeType.ERROR_ITEM.ordinal()] = 6;
        secondBadgeTypeOrdinals[TextBadgeView.BadgeType.CLOSED.ordinal()] = 7;
    }
}
