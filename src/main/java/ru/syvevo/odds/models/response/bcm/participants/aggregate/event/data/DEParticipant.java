/*
 * Wraps an EarlyData record for one event participant. The id, role, shirt number, starting flag
 * and person id are read straight from the wrapped record. The role title, person name, type and
 * country fields, plus the country images, are extra fields filled later through setters.
 * Instances come only from the static factory, which returns null for null input, so every
 * instance starts with a non-null earlyData. The five image-path getters each pick one size
 * through getPersonCountryImage.
 */
package ru.syvevo.odds.models.response.bcm.participants.aggregate.event.data;

import java.util.List;

import ru.syvevo.odds.models.response.bcm.enums.EnBCM;
import ru.syvevo.odds.models.response.bcm.participants.aggregate.event.result.RPAImage;

public class DEParticipant extends InstanceEarlyData {
    /**
     * Extra fields not read from EarlyData; they stay null until a caller sets them.
     */
    private String roleTitle;
    private String personFullName;
    private Integer personType;
    private Integer personCountry;
    private String personCountryTitle;
    private List<RPAImage> personCountryImages;

    public static DEParticipant instance(EarlyData earlyData) {
        return earlyData == null ? null : new DEParticipant(earlyData);
    }

    private DEParticipant(EarlyData earlyData) {
        this.earlyData = earlyData;
    }

    /**
     * The delegating getters dereference earlyData, so they depend on it staying non-null after
     * construction.
     */
    public Integer getId() {
        return earlyData.getId();
    }

    public Integer getRole() {
        return earlyData.getRole();
    }

    public String getRoleTitle() {
        return roleTitle;
    }

    public void setRoleTitle(String roleTitle) {
        this.roleTitle = roleTitle;
    }

    public Integer getShirtNumber() {
        return earlyData.getShirtNumber();
    }

    public Boolean isStarting() {
        return earlyData.isStarting();
    }

    public Integer getPerson() {
        return earlyData.getPerson();
    }

    public String getPersonFullName() {
        return personFullName;
    }

    public void setPersonFullName(String personFullName) {
        this.personFullName = personFullName;
    }

    public Integer getPersonType() {
        return personType;
    }

    public void setPersonType(Integer personType) {
        this.personType = personType;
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

    /**
     * Returns the first image whose size equals the given size id. It returns null when the list
     * is null or nothing matches. size must be non-null; an image with a null size simply doesn't
     * match.
     */
    public RPAImage getPersonCountryImage(Integer size) {
        List<RPAImage> images = getPersonCountryImages();
        if (images != null) {
            for (int i = 0; i < images.size(); i++) {
                RPAImage image = images.get(i);
                if (size.equals(image.getSize())) return image;
            }
        }
        return null;
    }

    public void setPersonCountryImages(List<RPAImage> personCountryImages) {
        this.personCountryImages = personCountryImages;
    }

    public String getPersonCountryImagePathSm() {
        RPAImage image = getPersonCountryImage(EnBCM.ImageSize.SM);
        // Gives null rather than failing when no image of this size exists; the other size getters
        // below work the same way.
        return image == null ? null : image.getPath();
    }

    public String getPersonCountryImagePathMd() {
        RPAImage image = getPersonCountryImage(EnBCM.ImageSize.MD);
        return image == null ? null : image.getPath();
    }

    public String getPersonCountryImagePathBg() {
        RPAImage image = getPersonCountryImage(EnBCM.ImageSize.BG);
        return image == null ? null : image.getPath();
    }

    public String getPersonCountryImagePathLg() {
        RPAImage image = getPersonCountryImage(EnBCM.ImageSize.LG);
        return image == null ? null : image.getPath();
    }

    public String getPersonCountryImagePathCustom() {
        RPAImage image = getPersonCountryImage(EnBCM.ImageSize.CUSTOM);
        return image == null ? null : image.getPath();
    }

    public List<RPAImage> getPersonCountryImages() {
        return personCountryImages;
    }
}
