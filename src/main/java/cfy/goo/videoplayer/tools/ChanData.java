/*
 * Holds one channel's figures as parsed by MyForceTV.GetChanData. range_begins and range_ends are
 * parallel lists, and index i of both is one range.
 */
package cfy.goo.videoplayer.tools;

import java.util.ArrayList;

public class ChanData 
{
	public int byterate;
	public int avg_packet_size;
	public int file_size;
	public int datainfo_begin;
	public int datainfo_end;
	public int datainfo_play;
	public int cache_time;
	public ArrayList<Integer> range_begins = new ArrayList<Integer>();
	public ArrayList<Integer> range_ends = new ArrayList<Integer>();
}
