package com.garratra.pojo.RegisterMobileRes;

/**
 * Reply of registerMobile. Nothing in it is read, only the HTTP status is logged.
 */
public class RegisterMobileRes {
}
