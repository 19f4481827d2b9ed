package com.garratra.pojo.restarurantlist;

import java.io.Serializable;

/**
 * Old-style timings object. Nothing in it is read; Serializable because Data holds one.
 */
public class Timings implements Serializable {
}
