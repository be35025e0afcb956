/*
 * Holds integer string resource ids in two groups: mutable static ints with literal values, and
 * final constants that copy their value from the generated R.string class. Callers read these
 * fields wherever a string id is needed.
 */
package app.resources;

/* String resource ids, named after their hexadecimal values. */
public abstract class StringIds {

	/**
	 * These fields are not final, so any code can reassign one and every later reader sees the new
	 * value. Their literals are written here rather than read from R.
	 */
	public static int stringId7F11001B = 2131820571;
	public static int stringId7F11001C = 2131820572;
	public static int stringId7F11001D = 2131820573;
	public static int stringId7F11001E = 2131820574;
	public static int stringId7F11001F = 2131820575;
	public static int stringId7F110020 = 2131820576;
	public static int stringId7F110022 = 2131820578;
	public static int stringId7F110023 = 2131820579;
	public static int stringId7F110024 = 2131820580;
	public static int stringId7F110027 = 2131820583;
	public static int stringId7F11002C = 2131820588;
	public static int stringId7F110060 = 2131820640;
	public static int stringId7F110062 = 2131820642;
	public static int stringId7F110068 = 2131820648;
	public static int stringId7F110069 = 2131820649;
	public static int stringId7F110070 = 2131820656;
	public static int stringId7F1100E3 = 2131820771;
	public static int stringId7F1100EB = 2131820779;

	/**
	 * Each constant below copies its id from the matching R.string field when this class is set
	 * up. It therefore follows R rather than a fixed literal and cannot be reassigned.
	 */
	public static final int accordionClosedDescription = R.string.accordionClosedDescription;
	public static final int accordionOpenDescription = R.string.accordionOpenDescription;
	public static final int appName = R.string.appName;
	public static final int captchaErrorTitle = R.string.captchaErrorTitle;
	public static final int clearSearchDescription = R.string.clearSearchDescription;
	public static final int closeDescription = R.string.closeDescription;
	public static final int closeIconDescription = R.string.closeIconDescription;
	/**
	 * dialog_tag, dialogTag and dialogTagKey read three separate R.string fields, so renaming or
	 * removing one of them here leaves the other two untouched.
	 */
	public static final int dialog_tag = R.string.dialog_tag;
	public static final int dialogTag = R.string.dialogTag;
	public static final int dialogTagKey = R.string.dialogTagKey;
	public static final int menu_back_description = R.string.menu_back_description;
	public static final int navigationContentDescription = R.string.navigationContentDescription;
	public static final int photoRemovedMessage = R.string.photoRemovedMessage;
	public static final int registrationUrlFormat = R.string.registrationUrlFormat;
	public static final int rootEndpointFormat = R.string.rootEndpointFormat;
	public static final int stringIdK = R.string.stringIdK;
	public static final int suggestListTag = R.string.suggestListTag;
	public static final int unauthorizedMessage = R.string.unauthorizedMessage;
	public static final int unauthorizedTitle = R.string.unauthorizedTitle;
}
