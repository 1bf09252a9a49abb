/*
 * Models one log entry (an action such as click or view, a page or campaign kind, a page code or
 * campaign id, a duration, a timestamp, a status and a device id) and supplies the string
 * constants used to fill it. The two create methods build and return a new IperLog rather than
 * changing the one they are called on, filling UDID and DATE from a new AppUtils and STATUS with
 * 0. The DomainObject methods do no work: getPrimaryKey returns null and the others have empty
 * bodies.
 */
package mimedor.secretssuccess.model;

import mimedor.secretssuccess.utils.AppUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class IperLog implements DomainObject {

	/**
	 * Storage names for the eight fields below; DB_CAMPAIGN, DB_PAGE, DB_ACTION and DB_UDID carry
	 * an fk_ prefix that the field names lack, so code mapping fields to names must use these
	 * constants rather than the field names.
	 */
	public static final String DB_DURATION = "duration";
	public static final String DB_TIPO = "tipo";
	public static final String DB_CAMPAIGN = "fk_campaign";
	public static final String DB_PAGE = "fk_page";
	public static final String DB_DATE = "date";
	public static final String DB_STATUS = "status";
	public static final String DB_ACTION = "fk_action";
	public static final String DB_UDID = "fk_udid";

	/**
	 * Values for the action argument of the create methods, stored in ACTION.
	 */
	public static final String LOG_ACTION_CLICK = "click";
	public static final String LOG_ACTION_VIEW = "view";
	
	/**
	 * Values for the type argument, stored in TIPO.
	 */
	public static final String LOG_TYPE_PAGE = "page";
	public static final String LOG_TYPE_CAMPAIGN = "campaign";
	
	/**
	 * Page codes stored in PAGE; the numbers do not follow declaration order (home is 01, the stop
	 * pages 13 to 19, the human lead pages 20 to 22), so a new page needs a code checked against
	 * all of these, as nothing here rejects a repeat.
	 */
	public static final String LOG_PAGE_HOME = "secrets01";
	
	public static final String LOG_PAGE_HUMAN_RELATIONS = "secrets02";
	
	public static final String LOG_PAGE_HUMAN_LEAD = "secrets20";
	
	public static final String LOG_PAGE_HUMAN_INFLUENCE = "secrets21";
	
	public static final String LOG_PAGE_HUMAN_RAPPORT = "secrets22";

	public static final String LOG_PAGE_STOP_WORRYING = "secrets03";
	
	public static final String LOG_PAGE_STOP_01 = "secrets13";
	public static final String LOG_PAGE_STOP_02 = "secrets14";
	public static final String LOG_PAGE_STOP_03 = "secrets15";
	public static final String LOG_PAGE_STOP_04 = "secrets16";
	public static final String LOG_PAGE_STOP_05 = "secrets17";
	public static final String LOG_PAGE_STOP_06 = "secrets18";
	public static final String LOG_PAGE_STOP_07 = "secrets19";

	
	
	public static final String LOG_PAGE_VALUABLE_TIPS = "secrets04";
	
	public static final String LOG_PAGE_VIDEOS = "secrets05";
	
	/**
	 * Video page codes run from secretsVideo01 to secretsVideo30, one constant per number.
	 */
	public static final String LOG_PAGE_VIDEO_01 = "secretsVideo01";
	public static final String LOG_PAGE_VIDEO_02 = "secretsVideo02";
	public static final String LOG_PAGE_VIDEO_03 = "secretsVideo03";
	public static final String LOG_PAGE_VIDEO_04 = "secretsVideo04";
	public static final String LOG_PAGE_VIDEO_05 = "secretsVideo05";
	public static final String LOG_PAGE_VIDEO_06 = "secretsVideo06";
	public static final String LOG_PAGE_VIDEO_07 = "secretsVideo07";
	public static final String LOG_PAGE_VIDEO_08 = "secretsVideo08";
	public static final String LOG_PAGE_VIDEO_09 = "secretsVideo09";
	public static final String LOG_PAGE_VIDEO_10 = "secretsVideo10";
	public static final String LOG_PAGE_VIDEO_11 = "secretsVideo11";
	public static final String LOG_PAGE_VIDEO_12 = "secretsVideo12";
	public static final String LOG_PAGE_VIDEO_13 = "secretsVideo13";
	public static final String LOG_PAGE_VIDEO_14 = "secretsVideo14";
	public static final String LOG_PAGE_VIDEO_15 = "secretsVideo15";
	public static final String LOG_PAGE_VIDEO_16 = "secretsVideo16";
	public static final String LOG_PAGE_VIDEO_17 = "secretsVideo17";
	public static final String LOG_PAGE_VIDEO_18 = "secretsVideo18";
	public static final String LOG_PAGE_VIDEO_19 = "secretsVideo19";
	public static final String LOG_PAGE_VIDEO_20 = "secretsVideo20";
	public static final String LOG_PAGE_VIDEO_21 = "secretsVideo21";
	public static final String LOG_PAGE_VIDEO_22 = "secretsVideo22";
	public static final String LOG_PAGE_VIDEO_23 = "secretsVideo23";
	public static final String LOG_PAGE_VIDEO_24 = "secretsVideo24";
	public static final String LOG_PAGE_VIDEO_25 = "secretsVideo25";
	public static final String LOG_PAGE_VIDEO_26 = "secretsVideo26";
	public static final String LOG_PAGE_VIDEO_27 = "secretsVideo27";
	public static final String LOG_PAGE_VIDEO_28 = "secretsVideo28";
	public static final String LOG_PAGE_VIDEO_29 = "secretsVideo29";
	public static final String LOG_PAGE_VIDEO_30 = "secretsVideo30";
	
	public static final String LOG_PAGE_VALUABLE_TEAM_MEMBER = "secrets07";
	
	public static final String LOG_PAGE_VALUABLE_LEADERSHIP = "secrets08";
	
	public static final String LOG_PAGE_VALUABLE_SALES = "secrets09";

	public static final String LOG_PAGE_VALUABLE_CUSTOMER = "secrets10";
	
	public static final String LOG_PAGE_VALUABLE_PRESENTATION = "secrets11";
	
	public static final String LOG_PAGE_VALUABLE_PROCESS = "secrets12";

	public static final String LOG_PAGE_INFO = "secrets06";



	/**
	 * CAMPAIGN and STATUS are ints and every other field is a String, including DURATION and DATE,
	 * so callers format those values before setting them.
	 */
	private String DURATION;
	private String TIPO;
	private int CAMPAIGN;
	private String PAGE;
	private String DATE;
	private int STATUS;
	private String ACTION;
	private String UDID;


	public String getDURATION() {
		return DURATION;
	}

	public int getCAMPAIGN() {
		return CAMPAIGN;
	}

	public String getPAGE() {
		return PAGE;
	}

	public String getDATE() {
		return DATE;
	}

	public int getSTATUS() {
		return STATUS;
	}

	public String getACTION() {
		return ACTION;
	}

	public String getUDID() {
		return UDID;
	}

	public String getTIPO() {
		return TIPO;
	}

	public void setDURATION(String dURATION) {
		DURATION = dURATION;
	}

	public void setCAMPAIGN(int i) {
		CAMPAIGN = i;
	}

	public void setPAGE(String pAGE) {
		PAGE = pAGE;
	}

	public void setDATE(String dATE) {
		DATE = dATE;
	}

	public void setSTATUS(int sTATUS) {
		STATUS = sTATUS;
	}

	public void setACTION(String aCTION) {
		ACTION = aCTION;
	}

	public void setUDID(String uDID) {
		UDID = uDID;
	}

	public void setTIPO(String tIPO) {
		TIPO = tIPO;
	}

	@Override
	public PrimaryKey getPrimaryKey() {
		return null;
	}

	@Override
	public void setAutoincrementId(int val) {

	}

	@Override
	public void serialize(DataOutputStream out) throws IOException {
		
	}

	@Override
	public void deserialize(DataInputStream in) throws IOException {
		
	}
	
	/**
	 * Builds a page-style entry from the four arguments plus STATUS 0, while CAMPAIGN keeps its
	 * default 0. Example: (LOG_ACTION_VIEW, LOG_TYPE_PAGE, "12", LOG_PAGE_INFO) gives ACTION
	 * "view", TIPO "page", DURATION "12", PAGE "secrets06" and CAMPAIGN 0.
	 */
	public IperLog createLogWithActionTypeDurationPage(String action,
			String type, String duration, String page) {

		AppUtils appUtils = new AppUtils();
		
		IperLog log = new IperLog();
		log.setACTION(action);
		log.setTIPO(type);
		log.setDURATION(duration);
		log.setPAGE(page);
		log.setSTATUS(0);
		log.setUDID(appUtils.getDBUDID());
		log.setDATE(appUtils.currentTime());
		
		return log;
	}
	
	/**
	 * Builds a campaign-style entry in which PAGE is the string "0" and DURATION stays null.
	 * Example: (LOG_ACTION_CLICK, LOG_TYPE_CAMPAIGN, 5) gives ACTION "click", TIPO "campaign",
	 * CAMPAIGN 5, PAGE "0" and STATUS 0.
	 */
	public IperLog createLogWithActionTypeCampaign(String action,
			String type, int campaign) {

		AppUtils appUtils = new AppUtils();
		
		IperLog log = new IperLog();
		log.setACTION(action);
		log.setTIPO(type);
		log.setCAMPAIGN(campaign);
		log.setSTATUS(0);
		log.setPAGE("0");
		log.setUDID(appUtils.getDBUDID());
		log.setDATE(appUtils.currentTime());
		
		return log;
	}

}
