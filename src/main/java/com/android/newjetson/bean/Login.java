/*
 * Only getters: Gson fills the fields from keys with the same names, and any key the reply leaves
 * out stays null.
 */
package com.android.newjetson.bean;

/**
 * Reply of user.php to a sign-in: by e-mail and password (NetLink.getLogins, through Retrofit's
 * Gson) and by Facebook (method loginWithFB, read with Gson from the Volley reply). LoginActivity
 * saves these fields into the preferences that the other screens read.
 */
public class Login {
    /**
     * Every field is a String, so even a numeric value such as sex arrives as text.
     */
    private String status;
    private String id;
    private String token;
    private String firstName;
    private String lastName;
    private String email;
    private String phone;
    private String sex;
    /**
     * Text in whatever form the reply uses; nothing here parses it.
     */
    private String birthday;
    private String portraitUrl;
    private String topPassword;

    public String getStatus() {
        return status;
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public String getTopPassword() {
        return topPassword;
    }
}
