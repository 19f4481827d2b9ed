package com.garratra.pojo.restarurantlist;

import java.io.Serializable;

/**
 * Restaurant rating object. Nothing in it is read; Serializable because Data holds one.
 */
public class Ratings implements Serializable {
}
