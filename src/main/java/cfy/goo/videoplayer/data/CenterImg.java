/*
 * Image configuration extended with a flag saying whether to centre it.
 */
package cfy.goo.videoplayer.data;

public class CenterImg extends Img{
	public boolean Center; //是否居中 
}
