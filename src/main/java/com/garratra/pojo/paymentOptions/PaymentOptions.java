package com.garratra.pojo.paymentOptions;

/**
 * Reply type of getPaymentOptions. That call is never made and nothing in the reply is read.
 */
public class PaymentOptions {
}
