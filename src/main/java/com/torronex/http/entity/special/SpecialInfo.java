/*
 * Holds one topic class record together with the current user's standing in it, such as completed
 * course counts, exam results and whether the user is enrolled. Every value is a private field
 * behind a plain getter and setter with no validation, conversion or cross-field logic, so
 * whatever a caller or deserializer stores comes back unchanged. Most fields are Strings even
 * where they carry counts, minutes, flags or times, so callers parse them and must expect null.
 * Only examcount, examscore, maxexamscore and sumcoursestudytime are numeric primitives, and these
 * read as zero until set. The class implements Serializable with no explicit serialVersionUID, so
 * the JVM derives one from the class shape and adding or removing a field stops older serialized
 * instances from being read back.
 */
package com.torronex.http.entity.special;

import java.io.Serializable;

/**
 * 专题信息
 *
 */
public class SpecialInfo implements Serializable, Cloneable {
    /**
     * The code is kept as text, so test it with "1".equals(category) rather than ==, which
     * compares references. The code set differs from SpecialMaterial.category, where the same
     * digits name file types, so the two fields must not be matched against each other.
     */
    private String category;//分类  0:经典讲堂程序使用  1:视频在线观看学习使用  2:业务培训查看

    private String classid;//班级ID

    private String classimg;//班级图片

    private String classname;//班级名称

    /**
     * Minutes held as text, for example "90". Arithmetic needs Integer.parseInt first, and that
     * call throws NumberFormatException on null, empty or non-numeric input, so guard before
     * parsing.
     */
    private String classrequiredstudytime;//班级所需学习时间，单位分钟

    private String classtime;//班级学时数

    /**
     * Only 1 and 2 are listed codes. A null value means the field was never supplied, and nothing
     * here substitutes a default.
     */
    private String classtype;//班级类型 线上：1，线下：2(经典讲堂、党的建设、读书会)

    private String code;//班级编码

    private String comment;//备注

    private String commentforapp;//备注(APP端)

    /**
     * Counts in this group are Strings, so comparing them as text gives the wrong order:
     * "10".compareTo("9") is negative. Parse both sides before comparing, for example
     * compulsorynumber against cu_compulsorynumber.
     */
    private String compulsorynumber;//必修课数量

    /**
     * Times are free text with no format fixed here. String comparison orders them correctly only
     * when both values use the same zero-padded layout.
     */
    private String createtime;//创建时间

    private String cu_compulsorynumber;//已修必修课

    private String cu_electivenumber;//已修选修课

    private String cu_id;//用户ID

    private String electivecount;//选修课数量

    private String electivenumber;//选修课学分

    private String electivepassmark;//选修课到课数量

    private String electivestudytime;//选修课所需时间，单位分钟

    private String endtime;//结束时间

    /**
     * Defaults to 0, so a record that never received an exam count cannot be told apart from one
     * with zero attempts.
     */
    private int examcount;//考试次数

    private String exampass;

    /**
     * Scores are float here, while UserExam keeps the same-named scores as double. Copying from
     * there needs a cast that can drop digits, for example 89.123456789 becomes about 89.12346.
     * Comparing scores with == is unreliable after such rounding.
     */
    private float examscore;//考试分数

    private String examstudytime;//考试时间

    private String falseitemcount;//判断题数量

    private String falseitemscore;//判断题分数

    /**
     * Here 0 is the success value, as it is for isexampass. This is the reverse of ifinclass and
     * ifmustclass, where 1 means yes.
     */
    private String graduatestatus;//获得毕业证书0各类获得，1某类未获得

    private String graduationrequirement;//毕业要求(回显)

    private String graduationrequirementforapp;//毕业要求(拼接)

    private String guidingideology;//指导思想(回显)

    private String guidingideologyforapp;//指导思想(拼接)

    private String id;//主键

    /**
     * 1 means yes for this flag and the next one. isexam and isexampass use 0 for their positive
     * case, so check each field's own code before writing a truth test.
     */
    private String ifinclass;//是否在班级，0:不在，1:在

    private String ifmustclass;//是否为当前必修班级，0:否，1:是

    private String ifopenrichmedia;//学完是否关闭页面  0:关闭，1:不关闭)

    private String image_servername;

    private String imagephoto;//图片

    private String isexam;//是否需要考试  0:需要,1:不需要

    private String isexampass;//是否考试通过（0：通过考试，1：未通过考试

    /**
     * The is* flags and their paired text fields are independent. Setting a flag never fills or
     * clears the matching graduationrequirement, guidingideology, targetrequirements or
     * teachingarrangement text, and setting the text never changes the flag.
     */
    private String isgraduationrequirement;//是否有毕业要求(回显)

    private String isguidingideology;//是否有指导思想(回显)

    private String istargetrequirements;//是否有培训目标(回显)

    private String isteachingarrangement;//是否有教学安排(回显)

    private String maxexamnum;

    /**
     * Like examscore, this stays 0 until set. A true best score of 0 and a missing one read the
     * same.
     */
    private float maxexamscore;//最高考试分数

    private String maxexamscoreid;//最高考试分数ID

    private String maxscoreisexampass;//最高考试分数是否通过考试

    private String moreitemcount;//多选题数量

    private String moreitemscore;//多选题分数

    private String myexamstudytime;//我的考试时间

    private String name;//班级名字

    private String needstudysence;//是否需要进入学习空间

    private String organizer;//主办方/主讲人/微党课主讲人

    /**
     * Link fields are stored verbatim. No URL parsing or scheme check happens in this class.
     */
    private String pcrichmediaexpandurl;// pc端学完跳转链接

    private String pcrichmediaurl;//学完跳转链接

    private String phonerichmediaurl;//手机端学完跳转链接

    private String plancategory;//计划性质  公需：1，自学：0，轮训：2，远教：3，业务：4，

    private String planstudentnum;//计划人数

    /**
     * Held as text with no range check, so any string, including values above a full play, is
     * accepted.
     */
    private String playpercentage;//播放进度

    private String requirecount;//必修课学分

    private String requiredpassmark;//必修课到课数量

    private String requiredstudytime;//必修课所需时间

    private String scoresubmit;

    /**
     * Sign-in window values are strings. Nothing here checks that the start comes before the end
     * or that the limit and count are numeric.
     */
    private String signendtime;//签到结束时间

    private String signlimittime;//签到限时

    private String signnumber;//签到次数

    private String signstarttime;//签到开始时间

    private String singleitemcount;//单选题数量

    private String singleitemscore;//单选题分数

    private String starttime;//开始时间

    private String studytime;//学习时间(单位分钟)

    /**
     * A float accumulator, unlike studytime, which is text. It reads 0 until set, and adding many
     * small float values loses precision as the total grows.
     */
    private float sumcoursestudytime;//累计的课件学习时间

    private String sumtimestamp;//总时长(时间戳)

    private String targetrequirements;//培训目标(回显)

    private String targetrequirementsforapp;//培训目标(拼接)

    private String teachingarrangement;//教学安排(回显)

    private String teachingarrangementforapp;//教学安排(拼接)

    private String undertaker;//承办方

    /**
     * Each getter returns its field as stored. String getters return null for fields never set,
     * and none of them derives, trims or converts a value.
     */
    public String getCategory() {
        return category;
    }

    public String getClassid() {
        return classid;
    }

    public String getClassimg() {
        return classimg;
    }

    public String getClassname() {
        return classname;
    }

    public String getClassrequiredstudytime() {
        return classrequiredstudytime;
    }

    public String getClasstime() {
        return classtime;
    }

    public String getClasstype() {
        return classtype;
    }

    public String getCode() {
        return code;
    }

    public String getComment() {
        return comment;
    }

    public String getCommentforapp() {
        return commentforapp;
    }

    public String getCompulsorynumber() {
        return compulsorynumber;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getCu_compulsorynumber() {
        return cu_compulsorynumber;
    }

    public String getCu_electivenumber() {
        return cu_electivenumber;
    }

    public String getCu_id() {
        return cu_id;
    }

    public String getElectivecount() {
        return electivecount;
    }

    public String getElectivenumber() {
        return electivenumber;
    }

    public String getElectivepassmark() {
        return electivepassmark;
    }

    public String getElectivestudytime() {
        return electivestudytime;
    }

    public String getEndtime() {
        return endtime;
    }

    /**
     * Returns 0 when setExamcount was never called.
     */
    public int getExamcount() {
        return examcount;
    }

    public String getExampass() {
        return exampass;
    }

    /**
     * Returns the stored float with no rounding. The caller chooses the display precision.
     */
    public float getExamscore() {
        return examscore;
    }

    public String getExamstudytime() {
        return examstudytime;
    }

    public String getFalseitemcount() {
        return falseitemcount;
    }

    public String getFalseitemscore() {
        return falseitemscore;
    }

    public String getGraduatestatus() {
        return graduatestatus;
    }

    public String getGraduationrequirement() {
        return graduationrequirement;
    }

    public String getGraduationrequirementforapp() {
        return graduationrequirementforapp;
    }

    public String getGuidingideology() {
        return guidingideology;
    }

    public String getGuidingideologyforapp() {
        return guidingideologyforapp;
    }

    public String getId() {
        return id;
    }

    public String getIfinclass() {
        return ifinclass;
    }

    public String getIfmustclass() {
        return ifmustclass;
    }

    public String getIfopenrichmedia() {
        return ifopenrichmedia;
    }

    public String getImage_servername() {
        return image_servername;
    }

    public String getImagephoto() {
        return imagephoto;
    }

    public String getIsexam() {
        return isexam;
    }

    public String getIsexampass() {
        return isexampass;
    }

    public String getIsgraduationrequirement() {
        return isgraduationrequirement;
    }

    public String getIsguidingideology() {
        return isguidingideology;
    }

    public String getIstargetrequirements() {
        return istargetrequirements;
    }

    public String getIsteachingarrangement() {
        return isteachingarrangement;
    }

    public String getMaxexamnum() {
        return maxexamnum;
    }

    /**
     * Returns 0.0f when no best score was set.
     */
    public float getMaxexamscore() {
        return maxexamscore;
    }

    public String getMaxexamscoreid() {
        return maxexamscoreid;
    }

    public String getMaxscoreisexampass() {
        return maxscoreisexampass;
    }

    public String getMoreitemcount() {
        return moreitemcount;
    }

    public String getMoreitemscore() {
        return moreitemscore;
    }

    public String getMyexamstudytime() {
        return myexamstudytime;
    }

    public String getName() {
        return name;
    }

    public String getNeedstudysence() {
        return needstudysence;
    }

    public String getOrganizer() {
        return organizer;
    }

    public String getPcrichmediaexpandurl() {
        return pcrichmediaexpandurl;
    }

    public String getPcrichmediaurl() {
        return pcrichmediaurl;
    }

    public String getPhonerichmediaurl() {
        return phonerichmediaurl;
    }

    public String getPlancategory() {
        return plancategory;
    }

    public String getPlanstudentnum() {
        return planstudentnum;
    }

    public String getPlaypercentage() {
        return playpercentage;
    }

    public String getRequirecount() {
        return requirecount;
    }

    public String getRequiredpassmark() {
        return requiredpassmark;
    }

    public String getRequiredstudytime() {
        return requiredstudytime;
    }

    public String getScoresubmit() {
        return scoresubmit;
    }

    public String getSignendtime() {
        return signendtime;
    }

    public String getSignlimittime() {
        return signlimittime;
    }

    public String getSignnumber() {
        return signnumber;
    }

    public String getSignstarttime() {
        return signstarttime;
    }

    public String getSingleitemcount() {
        return singleitemcount;
    }

    public String getSingleitemscore() {
        return singleitemscore;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getStudytime() {
        return studytime;
    }

    public float getSumcoursestudytime() {
        return sumcoursestudytime;
    }

    public String getSumtimestamp() {
        return sumtimestamp;
    }

    public String getTargetrequirements() {
        return targetrequirements;
    }

    public String getTargetrequirementsforapp() {
        return targetrequirementsforapp;
    }

    public String getTeachingarrangement() {
        return teachingarrangement;
    }

    /**
     * Reads teachingarrangementforapp. The accessor name is shorter than the field name, so
     * callers and any tool that maps properties by getter name use the spelling
     * teachingarrangforapp.
     */
    public String getTeachingarrangforapp() {
        return teachingarrangementforapp;
    }

    public String getUndertaker() {
        return undertaker;
    }

    /**
     * Each setter stores its argument as given, with no null check, trimming or parsing. A later
     * getter returns that same reference.
     */
    public void setCategory(String category) {
        this.category = category;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public void setClassimg(String classimg) {
        this.classimg = classimg;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public void setClassrequiredstudytime(String classrequiredstudytime) {
        this.classrequiredstudytime = classrequiredstudytime;
    }

    public void setClasstime(String classtime) {
        this.classtime = classtime;
    }

    public void setClasstype(String classtype) {
        this.classtype = classtype;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommentforapp(String commentforapp) {
        this.commentforapp = commentforapp;
    }

    public void setCompulsorynumber(String compulsorynumber) {
        this.compulsorynumber = compulsorynumber;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setCu_compulsorynumber(String cu_compulsorynumber) {
        this.cu_compulsorynumber = cu_compulsorynumber;
    }

    public void setCu_electivenumber(String cu_electivenumber) {
        this.cu_electivenumber = cu_electivenumber;
    }

    public void setCu_id(String cu_id) {
        this.cu_id = cu_id;
    }

    public void setElectivecount(String electivecount) {
        this.electivecount = electivecount;
    }

    public void setElectivenumber(String electivenumber) {
        this.electivenumber = electivenumber;
    }

    public void setElectivepassmark(String electivepassmark) {
        this.electivepassmark = electivepassmark;
    }

    public void setElectivestudytime(String electivestudytime) {
        this.electivestudytime = electivestudytime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    /**
     * Any int is accepted, including negatives. No upper bound is checked against maxexamnum.
     */
    public void setExamcount(int examcount) {
        this.examcount = examcount;
    }

    public void setExampass(String exampass) {
        this.exampass = exampass;
    }

    /**
     * Stores the float as given. A double argument must be cast down by the caller first.
     */
    public void setExamscore(float examscore) {
        this.examscore = examscore;
    }

    public void setExamstudytime(String examstudytime) {
        this.examstudytime = examstudytime;
    }

    public void setFalseitemcount(String falseitemcount) {
        this.falseitemcount = falseitemcount;
    }

    public void setFalseitemscore(String falseitemscore) {
        this.falseitemscore = falseitemscore;
    }

    public void setGraduatestatus(String graduatestatus) {
        this.graduatestatus = graduatestatus;
    }

    public void setGraduationrequirement(String graduationrequirement) {
        this.graduationrequirement = graduationrequirement;
    }

    public void setGraduationrequirementforapp(String graduationrequirementforapp) {
        this.graduationrequirementforapp = graduationrequirementforapp;
    }

    public void setGuidingideology(String guidingideology) {
        this.guidingideology = guidingideology;
    }

    public void setGuidingideologyforapp(String guidingideologyforapp) {
        this.guidingideologyforapp = guidingideologyforapp;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIfinclass(String ifinclass) {
        this.ifinclass = ifinclass;
    }

    public void setIfmustclass(String ifmustclass) {
        this.ifmustclass = ifmustclass;
    }

    public void setIfopenrichmedia(String ifopenrichmedia) {
        this.ifopenrichmedia = ifopenrichmedia;
    }

    public void setImage_servername(String image_servername) {
        this.image_servername = image_servername;
    }

    public void setImagephoto(String imagephoto) {
        this.imagephoto = imagephoto;
    }

    public void setIsexam(String isexam) {
        this.isexam = isexam;
    }

    public void setIsexampass(String isexampass) {
        this.isexampass = isexampass;
    }

    public void setIsgraduationrequirement(String isgraduationrequirement) {
        this.isgraduationrequirement = isgraduationrequirement;
    }

    public void setIsguidingideology(String isguidingideology) {
        this.isguidingideology = isguidingideology;
    }

    public void setIstargetrequirements(String istargetrequirements) {
        this.istargetrequirements = istargetrequirements;
    }

    public void setIsteachingarrangement(String isteachingarrangement) {
        this.isteachingarrangement = isteachingarrangement;
    }

    public void setMaxexamnum(String maxexamnum) {
        this.maxexamnum = maxexamnum;
    }

    public void setMaxexamscore(float maxexamscore) {
        this.maxexamscore = maxexamscore;
    }

    public void setMaxexamscoreid(String maxexamscoreid) {
        this.maxexamscoreid = maxexamscoreid;
    }

    public void setMaxscoreisexampass(String maxscoreisexampass) {
        this.maxscoreisexampass = maxscoreisexampass;
    }

    public void setMoreitemcount(String moreitemcount) {
        this.moreitemcount = moreitemcount;
    }

    public void setMoreitemscore(String moreitemscore) {
        this.moreitemscore = moreitemscore;
    }

    public void setMyexamstudytime(String myexamstudytime) {
        this.myexamstudytime = myexamstudytime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedstudysence(String needstudysence) {
        this.needstudysence = needstudysence;
    }

    public void setOrganizer(String organizer) {
        this.organizer = organizer;
    }

    public void setPcrichmediaexpandurl(String pcrichmediaexpandurl) {
        this.pcrichmediaexpandurl = pcrichmediaexpandurl;
    }

    public void setPcrichmediaurl(String pcrichmediaurl) {
        this.pcrichmediaurl = pcrichmediaurl;
    }

    public void setPhonerichmediaurl(String phonerichmediaurl) {
        this.phonerichmediaurl = phonerichmediaurl;
    }

    /**
     * Stores the string unchanged. Codes outside the listed set, and null, are kept as they are.
     */
    public void setPlancategory(String plancategory) {
        // 公需：1，自学：0，轮训：2，远教：3，业务：4，
        this.plancategory = plancategory;
    }

    public void setPlanstudentnum(String planstudentnum) {
        this.planstudentnum = planstudentnum;
    }

    public void setPlaypercentage(String playpercentage) {
        this.playpercentage = playpercentage;
    }

    public void setRequirecount(String requirecount) {
        this.requirecount = requirecount;
    }

    public void setRequiredpassmark(String requiredpassmark) {
        this.requiredpassmark = requiredpassmark;
    }

    public void setRequiredstudytime(String requiredstudytime) {
        this.requiredstudytime = requiredstudytime;
    }

    public void setScoresubmit(String scoresubmit) {
        this.scoresubmit = scoresubmit;
    }

    public void setSignendtime(String signendtime) {
        this.signendtime = signendtime;
    }

    public void setSignlimittime(String signlimittime) {
        this.signlimittime = signlimittime;
    }

    public void setSignnumber(String signnumber) {
        this.signnumber = signnumber;
    }

    public void setSignstarttime(String signstarttime) {
        this.signstarttime = signstarttime;
    }

    public void setSingleitemcount(String singleitemcount) {
        this.singleitemcount = singleitemcount;
    }

    public void setSingleitemscore(String singleitemscore) {
        this.singleitemscore = singleitemscore;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setStudytime(String studytime) {
        this.studytime = studytime;
    }

    public void setSumcoursestudytime(float sumcoursestudytime) {
        this.sumcoursestudytime = sumcoursestudytime;
    }

    public void setSumtimestamp(String sumtimestamp) {
        this.sumtimestamp = sumtimestamp;
    }

    public void setTargetrequirements(String targetrequirements) {
        this.targetrequirements = targetrequirements;
    }

    public void setTargetrequirementsforapp(String targetrequirementsforapp) {
        this.targetrequirementsforapp = targetrequirementsforapp;
    }

    public void setTeachingarrangement(String teachingarrangement) {
        this.teachingarrangement = teachingarrangement;
    }

    /**
     * Writes teachingarrangementforapp. It pairs with getTeachingarrangforapp, so both accessors
     * share the shortened property name.
     */
    public void setTeachingarrangforapp(String teachingarrangementforapp) {
        this.teachingarrangementforapp = teachingarrangementforapp;
    }

    public void setUndertaker(String undertaker) {
        this.undertaker = undertaker;
    }
}
