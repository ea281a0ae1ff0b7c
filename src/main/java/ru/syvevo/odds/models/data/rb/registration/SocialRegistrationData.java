/*
 * Plain Serializable holder: each field is a String that passes unchanged through its getter and
 * setter, with no checks or defaults. Each field matches by name one @Field of
 * RBApi.registerUserSocial, which turns a null field into an omitted form field. No
 * serialVersionUID is declared, so Java derives one from the class shape, and adding or removing a
 * field makes instances written before the change unreadable.
 */
package ru.syvevo.odds.models.data.rb.registration;

import java.io.Serializable;

/**
 * A social network profile mapped to the fields of a social registration, in the order the request
 * takes them. Passed to the e-mail screen in a Bundle when the network gives no e-mail.
 */
public class SocialRegistrationData implements Serializable {

    /**
     * provider and identifier come first, matching the first two form fields after the
     * Authorization header.
     */
    private String provider;
    private String identifier;
    /**
     * May be null on arrival; setEmail is the only way to fill it afterwards, since the class has
     * no constructor arguments.
     */
    private String email;
    private String username;
    private String profileURL;
    private String webSiteURL;
    private String photoURL;
    /**
     * displayName, username, firstName and lastName are independent; nothing here derives one from
     * another.
     */
    private String displayName;
    private String description;
    private String firstName;
    private String lastName;
    private String gender;
    private String language;
    /**
     * Kept as text to match the String form field, e.g. "27" rather than a number.
     */
    private String age;
    /**
     * birthDay, birthMonth and birthYear each hold one part of a birth date and are sent as three
     * separate form fields.
     */
    private String birthDay;
    private String birthMonth;
    private String birthYear;
    /**
     * A text flag, not a boolean; whatever string is set is sent as is.
     */
    private String emailVerified;
    private String phone;
    /**
     * address, country, region, city and zip are separate text fields; any left null is dropped
     * from the request.
     */
    private String address;
    private String country;
    private String region;
    private String city;
    private String zip;

    /**
     * Getters return the stored reference as set, null included.
     */
    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getProfileURL() {
        return profileURL;
    }

    public void setProfileURL(String profileURL) {
        this.profileURL = profileURL;
    }

    public String getWebSiteURL() {
        return webSiteURL;
    }

    public void setWebSiteURL(String webSiteURL) {
        this.webSiteURL = webSiteURL;
    }

    public String getPhotoURL() {
        return photoURL;
    }

    public void setPhotoURL(String photoURL) {
        this.photoURL = photoURL;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getBirthMonth() {
        return birthMonth;
    }

    public void setBirthMonth(String birthMonth) {
        this.birthMonth = birthMonth;
    }

    public String getBirthYear() {
        return birthYear;
    }

    public void setBirthYear(String birthYear) {
        this.birthYear = birthYear;
    }

    public String getEmailVerified() {
        return emailVerified;
    }

    public void setEmailVerified(String emailVerified) {
        this.emailVerified = emailVerified;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

}
