/*
 * Plain holder for the signed-in member's profile: public string fields only, no methods, filled
 * in by whoever reads the local store.
 */
package nornezo.android.data;

/**
 * The signed-in member as Utils.GetLocalMemberInfo reads it back from the local store.
 * Callers name the same value in several ways, so each alias below holds the same value:
 * memberId = memberID = id = a = memberCode; realName = userName = trueName = name;
 * idNumber = documentNumber; idType = documentType; mobile = phone; gender = sex.
 */
public class MemberInfo {

	public String memberId, memberID, id, a, memberCode;

	public String realName, userName, trueName, name;

	public String idNumber, documentNumber;

	public String idType, documentType;

	public String mobile, phone;

	public String gender, sex;

	/**
	 * Held as text like every other field here; no boolean form is kept.
	 */
	public String isAdult;

	public String email;

	/** As the server sends it, e.g. 1990年01月02日. */
	public String birthday;

	public String address;

	/**
	 * Kept as a string, not a number, so any arithmetic needs parsing first.
	 */
	public String accountBalance;

	/** No store supplies it, so it stays "". */
	public String memberType;
}
