/*
 * Empty Serializable base whose Jackson annotation makes binding skip unknown JSON properties for
 * it and its subclasses.
 */
package com.torronex.http.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseModel implements Serializable {
}
