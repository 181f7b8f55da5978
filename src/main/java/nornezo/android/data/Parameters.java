/*
 * Static native methods, each returning a String, whose bodies live in the native library
 * InstonyConfig. The static initializer loads that library when the class is first initialized,
 * which happens before any of these methods can run. If the library cannot be found, class
 * initialization fails with UnsatisfiedLinkError.
 */
package nornezo.android.data;

public class Parameters {

	
	public native static String getSplitString();
	
	public native static String getInsureSplitString(); 
	
	public native static String getNameSpace();
	
	public native static String getWebUrl();
	
	public native static String getInsuranceUrl();
	
	public native static String getInsuranceCloudUrl();
	
	public native static String getHelpUrl();
	
	public native static String getClaimUrl1();
	
	public native static String getClaimUrl2();
	
	public native static String getClaimUrl3();
	
	public native static String getTB04Url();
	
	public native static String getLicenseUrl();
	
	public native static String getInsureCardUrl();
	
	public native static String getInsureCardListUrl();
	
	public native static String getMyClaimUrl();
	
	public native static String getClaimNoticeUrl();
	
	public native static String getBadPhoneClaimUrl();
	
	public native static String getPayUrl();
	
	public native static String getShareUrl();
	
	public native static String getQRCodeUrl();
	
	public native static String getKeys();
	
	public native static String getCashUrl();
	
	public native static String getBaiduGameUrl();
	
	public native static String getLocalKeys();
	
	
	static{
		// Runs once per class loader, on first use of the class.
		System.loadLibrary("InstonyConfig");
	}
	/**
	 * No-op; all methods are static, so no instance is needed to call them.
	 */
	public Parameters(){  
    }  
}
