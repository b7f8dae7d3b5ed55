package app.criteria.model;

/**
 * Deal, thread and voucher counters of one merchant, overall or within one event.
 */
public class Setting2 {
    public long merchantId;
    public long eventId;
    public int activeDealCount;
    public int activeThreadCount;
    public int activeVoucherCount;
    public int hotDealCount;
    public int hotThreadCount;
    public int hotVoucherCount;
}
