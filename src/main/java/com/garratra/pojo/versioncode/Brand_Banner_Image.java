/*
 * Read-only banner image record: five package-private strings with getters and no setters, filled
 * only from the same package or by reflection.
 */
package com.garratra.pojo.versioncode;

public class Brand_Banner_Image
{
 String banner_image_id,brand_id,type,image,full_image;

 public String getBanner_image_id() {
  return banner_image_id;
 }

 public String getBrand_id() {
  return brand_id;
 }

 public String getType() {
  return type;
 }

 public String getImage() {
  return image;
 }

 public String getFull_image() {
  return full_image;
 }
}
