/*
 * Holds an image id and URL; no code here reads or writes them.
 */
package com.bradevia.yichenghui.bean;

public class DynamicsImage {

    private String id;
    private String url;
}
