/*
 * Holds one user's profile, role and permission flags as read from a JSON payload and written back
 * out. Each field is bound to a JSON key through its Gson annotation, and Gson reads and writes
 * the fields directly, not through the accessors. Every field is a String or a boxed Integer or
 * Boolean, so any key missing from the payload leaves its field null. The accessors only read or
 * assign a field, and the class can also be stored or passed with Java serialization.
 */
package meta.uemapp.aisport.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfo implements Serializable {
    /**
     * Java serialization checks this value when reading an instance back, so changing it makes
     * objects written before the change fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 829339524473549671L;

    /**
     * Gson matches this key to the JSON name exactly and with case, so renaming the Java field is
     * harmless but changing the annotation string changes which JSON property fills the field.
     */
    @SerializedName("Account")
    private String account;
    @SerializedName("CompanyId")
    private String companyId;
    /**
     * Boxed Integer instead of int so that an absent or null RoleId stays null rather than
     * becoming 0, which lets callers tell a missing value from a real zero.
     */
    @SerializedName("RoleId")
    private Integer roleId;
    @SerializedName("RoleName")
    private String roleName;
    @SerializedName("UserName")
    private String userName;
    @SerializedName("NickName")
    private String nickName;
    @SerializedName("EmpNO")
    private String empNO;
    @SerializedName("PhotoFileName")
    private String photoFileName;
    @SerializedName("Gender")
    private String gender;
    @SerializedName("CompanyName")
    private String companyName;
    @SerializedName("SessionId")
    private String sessionId;
    @SerializedName("LoginLastTime")
    private String loginLastTime;
    @SerializedName("UserId")
    private String userId;
    @SerializedName("PwdPay")
    private String pwdPay;
    /**
     * Boxed Boolean keeps three states, true, false and null, where null means the payload had no
     * IsAcceptAgreement key or sent it as null.
     */
    @SerializedName("IsAcceptAgreement")
    private Boolean isAcceptAgreement;
    @SerializedName("RecordId")
    private Integer recordId;
    @SerializedName("WeOpenId")
    private String weOpenId;
    @SerializedName("IsReceivePushMsg")
    private Boolean isReceivePushMsg;
    @SerializedName("IsPublic")
    private Boolean isPublic;
    @SerializedName("OrgId")
    private Integer orgId;
    @SerializedName("Department")
    private String department;
    @SerializedName("Team")
    private String team;
    @SerializedName("OrgCompanyId")
    private String orgCompanyId;
    @SerializedName("ExUserId")
    private String exUserId;
    @SerializedName("IsAuditor")
    private Boolean isAuditor;
    @SerializedName("AdviceAccess")
    private Boolean adviceAccess;
    @SerializedName("AwardAccess")
    private Boolean awardAccess;
    @SerializedName("CompetitionRulesAccess")
    private Boolean competitionRulesAccess;
    @SerializedName("ChangedCompanyId")
    private String changedCompanyId;
    @SerializedName("IsChangedCompany")
    private Boolean isChangedCompany;
    @SerializedName("IsService")
    private Boolean isService;
    @SerializedName("WeOpenIdGzh")
    private String weOpenIdGzh;
    @SerializedName("IsMultiOnline")
    private Boolean isMultiOnline;
    @SerializedName("MobilePhone")
    private String mobilePhone;
    @SerializedName("Email")
    private String email;
    @SerializedName("Enabled")
    private Boolean enabled;
    /**
     * These permission keys begin with a lower-case letter while most keys above begin with a
     * capital. The annotation must copy the JSON key's exact spelling and case, or Gson leaves the
     * field null.
     */
    @SerializedName("canPublishMeeting")
    private Boolean canPublishMeeting;
    @SerializedName("canOnlineAsk")
    private Boolean canOnlineAsk;
    /**
     * The key string is matched character for character against the JSON, so it must keep its
     * current spelling even if the Java field is renamed.
     */
    @SerializedName("canApplyBenifit")
    private Boolean canApplyBenifit;
    @SerializedName("canSearchDocument")
    private Boolean canSearchDocument;
    @SerializedName("canContentApproval")
    private Boolean canContentApproval;
    @SerializedName("PositionId")
    private Integer positionId;
    @SerializedName("JrghCompany")
    private String jrghCompany;
    @SerializedName("IsPublish")
    private Boolean isPublish;
    @SerializedName("OriginCompanyId")
    private String originCompanyId;
    @SerializedName("MaritalStatus")
    private String maritalStatus;
    @SerializedName("WeUnionId")
    private String weUnionId;

    /**
     * Getters for the Boolean fields whose names start with "is" drop that prefix, so
     * isAcceptAgreement is read through getAcceptAgreement. Because Gson binds fields rather than
     * accessors, these names have no effect on the JSON.
     */
    public Boolean getAcceptAgreement() {
        return isAcceptAgreement;
    }

    public String getAccount() {
        return account;
    }

    public Boolean getAdviceAccess() {
        return adviceAccess;
    }

    public Boolean getAuditor() {
        return isAuditor;
    }

    public Boolean getAwardAccess() {
        return awardAccess;
    }

    public Boolean getCanApplyBenifit() {
        return canApplyBenifit;
    }

    public Boolean getCanContentApproval() {
        return canContentApproval;
    }

    public Boolean getCanOnlineAsk() {
        return canOnlineAsk;
    }

    public Boolean getCanPublishMeeting() {
        return canPublishMeeting;
    }

    public Boolean getCanSearchDocument() {
        return canSearchDocument;
    }

    public Boolean getChangedCompany() {
        return isChangedCompany;
    }

    public String getChangedCompanyId() {
        return changedCompanyId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public Boolean getCompetitionRulesAccess() {
        return competitionRulesAccess;
    }

    public String getDepartment() {
        return department;
    }

    public String getEmail() {
        return email;
    }

    public String getEmpNO() {
        return empNO;
    }

    /**
     * Returns the boxed value as is, so a caller that unboxes it with if (getEnabled()) gets a
     * NullPointerException when Enabled was absent from the payload;
     * Boolean.TRUE.equals(getEnabled()) treats null as false.
     */
    public Boolean getEnabled() {
        return enabled;
    }

    public String getExUserId() {
        return exUserId;
    }

    public String getGender() {
        return gender;
    }

    public String getJrghCompany() {
        return jrghCompany;
    }

    public String getLoginLastTime() {
        return loginLastTime;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public Boolean getMultiOnline() {
        return isMultiOnline;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOrgCompanyId() {
        return orgCompanyId;
    }

    public Integer getOrgId() {
        return orgId;
    }

    public String getOriginCompanyId() {
        return originCompanyId;
    }

    public String getPhotoFileName() {
        return photoFileName;
    }

    public Integer getPositionId() {
        return positionId;
    }

    public Boolean getPublic() {
        return isPublic;
    }

    public Boolean getPublish() {
        return isPublish;
    }

    public String getPwdPay() {
        return pwdPay;
    }

    public Boolean getReceivePushMsg() {
        return isReceivePushMsg;
    }

    /**
     * May be null for the same reason as the other boxed fields, so auto-unboxing to int at the
     * call site fails when RecordId was not sent.
     */
    public Integer getRecordId() {
        return recordId;
    }

    public Integer getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public Boolean getService() {
        return isService;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTeam() {
        return team;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getWeOpenId() {
        return weOpenId;
    }

    public String getWeOpenIdGzh() {
        return weOpenIdGzh;
    }

    public String getWeUnionId() {
        return weUnionId;
    }

    /**
     * The parameter name differs from the field name isAcceptAgreement, so the assignment needs no
     * "this." qualifier; the other "is" fields follow the same pattern.
     */
    public void setAcceptAgreement(Boolean acceptAgreement) {
        isAcceptAgreement = acceptAgreement;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAdviceAccess(Boolean adviceAccess) {
        this.adviceAccess = adviceAccess;
    }

    public void setAuditor(Boolean auditor) {
        isAuditor = auditor;
    }

    public void setAwardAccess(Boolean awardAccess) {
        this.awardAccess = awardAccess;
    }

    public void setCanApplyBenifit(Boolean canApplyBenifit) {
        this.canApplyBenifit = canApplyBenifit;
    }

    public void setCanContentApproval(Boolean canContentApproval) {
        this.canContentApproval = canContentApproval;
    }

    public void setCanOnlineAsk(Boolean canOnlineAsk) {
        this.canOnlineAsk = canOnlineAsk;
    }

    public void setCanPublishMeeting(Boolean canPublishMeeting) {
        this.canPublishMeeting = canPublishMeeting;
    }

    public void setCanSearchDocument(Boolean canSearchDocument) {
        this.canSearchDocument = canSearchDocument;
    }

    public void setChangedCompany(Boolean changedCompany) {
        isChangedCompany = changedCompany;
    }

    public void setChangedCompanyId(String changedCompanyId) {
        this.changedCompanyId = changedCompanyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompetitionRulesAccess(Boolean competitionRulesAccess) {
        this.competitionRulesAccess = competitionRulesAccess;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmpNO(String empNO) {
        this.empNO = empNO;
    }

    /**
     * Accepts null, which restores the state of a payload without an Enabled key; no setter in
     * this class checks or converts its argument.
     */
    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setExUserId(String exUserId) {
        this.exUserId = exUserId;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setJrghCompany(String jrghCompany) {
        this.jrghCompany = jrghCompany;
    }

    public void setLoginLastTime(String loginLastTime) {
        this.loginLastTime = loginLastTime;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setMultiOnline(Boolean multiOnline) {
        isMultiOnline = multiOnline;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOrgCompanyId(String orgCompanyId) {
        this.orgCompanyId = orgCompanyId;
    }

    public void setOrgId(Integer orgId) {
        this.orgId = orgId;
    }

    public void setOriginCompanyId(String originCompanyId) {
        this.originCompanyId = originCompanyId;
    }

    public void setPhotoFileName(String photoFileName) {
        this.photoFileName = photoFileName;
    }

    public void setPositionId(Integer positionId) {
        this.positionId = positionId;
    }

    public void setPublic(Boolean aPublic) {
        isPublic = aPublic;
    }

    public void setPublish(Boolean publish) {
        isPublish = publish;
    }

    public void setPwdPay(String pwdPay) {
        this.pwdPay = pwdPay;
    }

    public void setReceivePushMsg(Boolean receivePushMsg) {
        isReceivePushMsg = receivePushMsg;
    }

    public void setRecordId(Integer recordId) {
        this.recordId = recordId;
    }

    public void setRoleId(Integer roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setService(Boolean service) {
        isService = service;
    }

    /**
     * Stores the given string as is, with no trimming or format check, and the value is serialized
     * again under the SessionId key.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWeOpenId(String weOpenId) {
        this.weOpenId = weOpenId;
    }

    public void setWeOpenIdGzh(String weOpenIdGzh) {
        this.weOpenIdGzh = weOpenIdGzh;
    }

    /**
     * Last setter; as with the others, the new value goes out under its annotated key, WeUnionId,
     * the next time Gson serializes this object.
     */
    public void setWeUnionId(String weUnionId) {
        this.weUnionId = weUnionId;
    }
}
