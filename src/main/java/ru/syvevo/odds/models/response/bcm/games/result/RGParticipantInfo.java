/*
 * Describes one participant of a team in a game result: identity, order, role, shirt number,
 * starting flag, the person, and that person's country with its title and image paths. Unlike the
 * neighbouring result classes, no field here carries a JSON annotation. Every field is a boxed
 * type or String that starts at null, so each getter may return null until its setter runs.
 */
package ru.syvevo.odds.models.response.bcm.games.result;

public class RGParticipantInfo {

    private Integer id;
    private Integer participantOrder;
    /**
     * role is numeric and comes with roleTitle and roleCode as separate strings. This class does
     * not keep the three in step, so setting one leaves the others unchanged.
     */
    private Integer role;
    private String roleTitle;
    private String roleCode;
    private Integer shirtNumber;
    private Boolean starting;
    /**
     * person is an Integer and personFullName a separate String. Changing one does not update the
     * other, and the same holds for personCountry and personCountryTitle.
     */
    private Integer person;
    private String personFullName;
    private Integer personCountry;
    private String personCountryTitle;

    /**
     * Five country image paths follow, in variants Sm, Md, Bg, Lg and Custom. Each is an
     * independent string, and none is derived from personCountry.
     */
    private String personCountryImagePathSm;
    private String personCountryImagePathMd;
    private String personCountryImagePathBg;

    private String personCountryImagePathLg;
    private String personCountryImagePathCustom;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getParticipantOrder() {
        return participantOrder;
    }

    public void setParticipantOrder(Integer participantOrder) {
        this.participantOrder = participantOrder;
    }

    public Integer getRole() {
        return role;
    }

    public void setRole(Integer role) {
        this.role = role;
    }

    public String getRoleTitle() {
        return roleTitle;
    }

    public void setRoleTitle(String roleTitle) {
        this.roleTitle = roleTitle;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public Integer getShirtNumber() {
        return shirtNumber;
    }

    public void setShirtNumber(Integer shirtNumber) {
        this.shirtNumber = shirtNumber;
    }

    /**
     * Returns the boxed Boolean as stored, so it can be null. Using it directly in a condition
     * unboxes it and throws NullPointerException when unset.
     */
    public Boolean isStarting() {
        return starting;
    }

    public void setStarting(Boolean starting) {
        this.starting = starting;
    }

    public Integer getPerson() {
        return person;
    }

    public void setPerson(Integer person) {
        this.person = person;
    }

    public String getPersonFullName() {
        return personFullName;
    }

    public void setPersonFullName(String personFullName) {
        this.personFullName = personFullName;
    }

    public Integer getPersonCountry() {
        return personCountry;
    }

    public void setPersonCountry(Integer personCountry) {
        this.personCountry = personCountry;
    }

    public String getPersonCountryTitle() {
        return personCountryTitle;
    }

    public void setPersonCountryTitle(String personCountryTitle) {
        this.personCountryTitle = personCountryTitle;
    }

    public String getPersonCountryImagePathSm() {
        return personCountryImagePathSm;
    }

    public void setPersonCountryImagePathSm(String personCountryImagePathSm) {
        this.personCountryImagePathSm = personCountryImagePathSm;
    }

    public String getPersonCountryImagePathMd() {
        return personCountryImagePathMd;
    }

    public void setPersonCountryImagePathMd(String personCountryImagePathMd) {
        this.personCountryImagePathMd = personCountryImagePathMd;
    }

    public String getPersonCountryImagePathBg() {
        return personCountryImagePathBg;
    }

    public void setPersonCountryImagePathBg(String personCountryImagePathBg) {
        this.personCountryImagePathBg = personCountryImagePathBg;
    }

    public String getPersonCountryImagePathLg() {
        return personCountryImagePathLg;
    }

    public void setPersonCountryImagePathLg(String personCountryImagePathLg) {
        this.personCountryImagePathLg = personCountryImagePathLg;
    }

    public String getPersonCountryImagePathCustom() {
        return personCountryImagePathCustom;
    }

    public void setPersonCountryImagePathCustom(String personCountryImagePathCustom) {
        this.personCountryImagePathCustom = personCountryImagePathCustom;
    }
}
