/*
 * Holds the detail block of a sign-up reply as seven strings, each with a plain getter and setter
 * and no checks. Any field is null until set. Flags such as is_checkout stay text, so callers must
 * compare strings.
 */
package com.garratra.pojo.signupresponse;

public class Details
{
    private String token;

    /**
     * next_step and next_steps are separate fields with no link between them, so setting one
     * leaves the other unchanged.
     */
    private String next_step;

    private String next_steps;

    /**
     * Kept as a String rather than a boolean, so it holds whatever text arrives and needs string
     * comparison.
     */
    private String is_checkout;

    private String client_id;

    private String avatar;

    private String client_name_cookie;

    public String getToken ()
    {
        return token;
    }

    public void setToken (String token)
    {
        this.token = token;
    }

    public String getNext_step ()
    {
        return next_step;
    }

    public void setNext_step (String next_step)
    {
        this.next_step = next_step;
    }

    public String getNext_steps ()
    {
        return next_steps;
    }

    public void setNext_steps (String next_steps)
    {
        this.next_steps = next_steps;
    }

    public String getIs_checkout ()
    {
        return is_checkout;
    }

    public void setIs_checkout (String is_checkout)
    {
        this.is_checkout = is_checkout;
    }

    public String getClient_id ()
    {
        return client_id;
    }

    public void setClient_id (String client_id)
    {
        this.client_id = client_id;
    }

    public String getAvatar ()
    {
        return avatar;
    }

    public void setAvatar (String avatar)
    {
        this.avatar = avatar;
    }

    public String getClient_name_cookie ()
    {
        return client_name_cookie;
    }

    public void setClient_name_cookie (String client_name_cookie)
    {
        this.client_name_cookie = client_name_cookie;
    }

}
