// Stand-in for Play Billing's result constants (billing service, not rebuilt), each named by what
// its callers report with it.
package c.a.a.a;

public class s {
    /** The feature is not supported by the billing service. */
    public static final g_2 b = new g_2(-2, "Client does not support this feature.");
    /** No billing service on the device: the host has no Play Store. */
    public static final g_2 c_4 = new g_2(3, "Billing service unavailable on device.");
    /** The client is already connecting. */
    public static final g_2 d = new g_2(5, "Client is already in the process of connecting to billing service.");
    /** The SKU type is empty. */
    public static final g_2 g = new g_2(5, "SKU type can't be empty.");
    /** The purchase token is empty. */
    public static final g_2 i = new g_2(5, "Invalid purchase token.");
    /** Success. */
    public static final g_2 k = new g_2(0, "");
    /** The client is not connected to the billing service. */
    public static final g_2 l = new g_2(-1, "Service connection is disconnected.");
}
