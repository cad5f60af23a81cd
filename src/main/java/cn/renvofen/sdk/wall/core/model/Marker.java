/*
 * An empty class with no fields or methods; WallManager holds one instance of it.
 */
package cn.renvofen.sdk.wall.core.model;

public class Marker {

}
