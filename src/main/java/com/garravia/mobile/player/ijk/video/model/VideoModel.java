/*
 * Declares VideoModel, a class with no fields or methods.
 */
package com.garravia.mobile.player.ijk.video.model;

public class VideoModel {

}
