package nornezo.android.data;

/**
 * The stateless marker that Want hands to InsuranceInfo and SecondProductInfo; the same thing
 * as Source under the name Want uses.
 */
public class InsuranceData extends Source {

}
