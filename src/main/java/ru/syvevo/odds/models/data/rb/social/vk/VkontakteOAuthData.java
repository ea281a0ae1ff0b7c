package ru.syvevo.odds.models.data.rb.social.vk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The VK profile (account.getProfileInfo, under "response") with the access token reply that the
 * sign-in adds under "raw_response". VK's own keys.
 */
public class VkontakteOAuthData {

    @SerializedName("response")
    @Expose
    private Response response;

    @SerializedName("raw_response")
    @Expose
    private RawResponse rawResponse;

    public Response getResponse() {
        return response;
    }

    public RawResponse getRawResponse() {
        return rawResponse;
    }

    /**
     * The access token reply: the user's id and, when granted, the e-mail.
     */
    public static class RawResponse {

        @SerializedName("user_id")
        @Expose
        private Long userId;

        @SerializedName("email")
        @Expose
        private String email;

        public Long getUserId() {
            return userId;
        }

        public String getEmail() {
            return email;
        }

    }

    /**
     * The profile. sex is VK's number (1 female, 2 male, 0 not given).
     */
    public static class Response {

        @SerializedName("first_name")
        @Expose
        private String firstName;

        @SerializedName("last_name")
        @Expose
        private String lastName;

        @SerializedName("sex")
        @Expose
        private Integer sex;

        @SerializedName("bdate")
        @Expose
        private String bdate;

        @SerializedName("phone")
        @Expose
        private String phone;

        @SerializedName("country")
        @Expose
        private Place country;

        @SerializedName("city")
        @Expose
        private Place city;

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public Integer getSex() {
            return sex;
        }

        public String getBdate() {
            return bdate;
        }

        public String getPhone() {
            return phone;
        }

        public Place getCountry() {
            return country;
        }

        public Place getCity() {
            return city;
        }

    }

    /**
     * A country or a city; only its title is read.
     */
    public static class Place {

        @SerializedName("title")
        @Expose
        private String title;

        public String getTitle() {
            return title;
        }

    }

}
