/*
 * Mutable holder for one selectable entry: an integer id, a title, an icon bitmap, a second
 * optional bitmap and a resource string. The constructor sets every field and each one has a plain
 * getter and setter, with no validation; bitmaps are stored as the references passed in.
 */
package com.aliyun.ai.viapi.ui.model;

import android.graphics.Bitmap;

public class SelectItem {

  private int id;
  private String title;
  private Bitmap icon;
  private Bitmap extra;
  private String resource;

  public SelectItem(int id, String title, Bitmap icon, Bitmap extra, String resource) {
    this.id = id;
    this.title = title;
    this.icon = icon;
    this.extra = extra;
    this.resource = resource;
  }

  public Bitmap getExtra() {
    return extra;
  }

  public void setExtra(Bitmap extra) {
    this.extra = extra;
  }

  public Bitmap getIcon() {
    return icon;
  }

  public void setIcon(Bitmap icon) {
    this.icon = icon;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getResource() {
    return resource;
  }

  public void setResource(String resource) {
    this.resource = resource;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
