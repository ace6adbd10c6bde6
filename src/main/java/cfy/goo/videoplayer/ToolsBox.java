/*
 * Hosts a video view with an overlay toolbar whose layout comes from an XML asset, and drives
 * playback, volume and buffering feedback. SetVideo is the entry point: ReadXML fills a CfyConfig,
 * InitView attaches the child views and starts the progress loop, SetVideoConfig applies the
 * layout, a queued SET_URL message loads the stream, and InitEvent wires the listeners. After
 * that, myHandler runs two self-rescheduling loops. One polls the playback position every 800 ms
 * and detects stalls; the other shows P2P download status every 500 ms while stalled. Close stops
 * both loops and shuts down the P2P channel.
 */
package cfy.goo.videoplayer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import cfy.goo.videoplayer.data.CenterImg;
import cfy.goo.videoplayer.data.CfyConfig;
import cfy.goo.videoplayer.data.CfyElement;
import cfy.goo.videoplayer.data.CfyText;
import cfy.goo.videoplayer.data.Img;
import cfy.goo.videoplayer.data.Nomarl;
import cfy.goo.videoplayer.data.ToolBtn;
import cfy.goo.videoplayer.data.Videoplayer;
import cfy.goo.videoplayer.res.CfyImgView;
import cfy.goo.videoplayer.res.CfyTextView;
import cfy.goo.videoplayer.res.Widget;
import cfy.goo.videoplayer.tools.ChanData;
import cfy.goo.videoplayer.tools.MyForceTV;
import cfy.goo.videoplayer.tools.MyHelper;
import cfy.goo.videoplayer.tools.ValueEvent;
import cfy.goo.videoplayer.tools.ValueListener;
import cfy.goo.videoplayer.tools.VideoException;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ToolsBox extends Widget {
	/**
	 * Created only by SET_URL when isP2P is true; stays null for direct URLs, which is why Close
	 * checks it.
	 */
	MyForceTV forceTV;
	private Videoplayer player;
	/**
	 * Playback position in milliseconds from the previous progress tick, used to notice when
	 * playback stops advancing.
	 */
	private int currentVideo = 0;
	/**
	 * True while the loading indicator and dataInfo are shown, so each show or hide step runs once
	 * per transition rather than on every tick.
	 */
	private Boolean isDDBoolean = false;
	private boolean isP2P = false;
	/**
	 * Set by the button handlers; gates stall detection and decides whether showTools schedules
	 * the toolbar auto-hide.
	 */
	private boolean isPlay = true;
	/**
	 * Set by SET_URL and reused by the error listener to hand the same stream to an external
	 * player.
	 */
	private Uri uri = null;
	private AudioManager mAudioManager = null;
	/**
	 * 当前音量
	 */
	private int currentVolume;
	/**
	 * 是否为静音
	 */
	private boolean isSilent;
		
	/**
	 * 最大音量
	 */
	private int maxVolume;
	// 出错时是否还可以交给系统播放器
	private boolean tryExternal = true;

	/**
	 * Bound to the looper of the thread that builds this widget; PROGRESS_CHANGED and DATA_INFO
	 * each re-post themselves, so they keep running until Close removes them or an error path
	 * stops re-posting.
	 */
	Handler myHandler = new Handler() {
		// Consecutive GetChanData failures; reset to zero on every successful read.
		private int errorCount = 0;
		// Number of checked ticks on which the position had not moved since the previous tick.
		private int time = 0;
		// Flips on every tick, so stall checks run on every other 800 ms tick while the display
		// updates every tick.
		private boolean blink = true;

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PROGRESS_CHANGED:// 进度更新
				int i = 0;

				i = videoView.view.getCurrentPosition();
				frmPrograss.setProgress(i);
				// Paused or stopped playback never counts as a stall, so the loading indicator
				// only appears while the user expects motion.
				if (isPlay && blink) {
					if (currentVideo != i) {
						time = 0;

						// Playback moved again: hide the indicator and stop the DATA_INFO loop it
						// started.
						if (isDDBoolean) {
							dd.Hide();
							helper.setVisibility(dataInfo, false);
							myHandler.removeMessages(DATA_INFO);

							isDDBoolean = false;
						}

					} else {
						time++;
						// First stalled check: show the centred loading indicator and start the
						// DATA_INFO loop once.
						if (!isDDBoolean) {

							dd.Show();
							dd.setCenter();

							myHandler.sendEmptyMessage(DATA_INFO);
							helper.setVisibility(dataInfo, true);

							isDDBoolean = true;
						}
					}
				}

				blink = !blink;
				currentVideo = i;
				// Converts milliseconds to h:m:s; for example 3725000 ms gives 3725 s, minute 62,
				// hour 1, second 5, then minute 2, displayed as "01:02:05".
				i /= 1000;
				int minute = i / 60;
				int hour = minute / 60;
				int second = i % 60;
				minute %= 60;
				prograssText.text.setText(String.format("%02d:%02d:%02d", hour,
						minute, second));
				// After more than 100 stalled checks, about 160 seconds at two ticks per check,
				// the loop stops re-posting itself and the dialog finishes the activity on
				// confirm.
				if (time > 100) {
					new AlertDialog.Builder(getActivity())
							.setTitle("警告")
							.setMessage("您的网络不稳定,或者数据源已经丢失.")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											close();

										}

									}).show();
				} else {
					this.sendEmptyMessageDelayed(PROGRESS_CHANGED, 800);
				}

				break;
			case HIDE_CONTROLER:// 隐藏工具栏
				helper.setVisibility(toolsLayout, false);
				break;
			case DATA_INFO:// 数据信息
				if (isP2P) {

					try {
						ChanData chanData = forceTV.GetChanData();

						// p is the current play point. The loop finds the smallest range end above
						// p (end) and the largest range end below p (end2), and both start at p to
						// mean none found. Example: p=50 and ends 40, 80, 120 give end=80 and
						// end2=40, so 30 packets are reported as downloaded.
						int p = chanData.datainfo_play;
						int end = p;
						int end2 = p;
						String diString = "";

						for (int j = 0; j < chanData.range_begins.size(); j++) {
							int tem = chanData.range_ends.get(j);
							if (tem > p) {
								if (end == p) {
									end = tem;
								} else {
									if (tem < end) {
										end = tem;
									}

								}

							}

							if (tem < p) {
								if (end2 == p) {
									end2 = tem;
								} else {
									if (tem > end2) {
										end2 = tem;
									}

								}

							}

						}

						// No end lies beyond p, so the text shows the gap back to end2 instead;
						// with no ranges at all, end2 is also p and the text shows 0.
						if (end - p == 0) {
							diString += "\n还需下载" + (p - end2) + "包缓存数据";
						} else {
							diString += "\n已经下载" + (end - p) + "包缓存数据";
						}
						dataInfo.text.setText(diString);
						this.sendEmptyMessageDelayed(DATA_INFO, 500);
						errorCount = 0;
					} catch (Exception e) {
						// Failure attempts one to five see errorCount 0 to 4 and retry after 500
						// ms; the sixth consecutive failure sees 5, stops the loop and shows the
						// dialog.
						if (errorCount++ < 5) {
							this.sendEmptyMessageDelayed(DATA_INFO, 500);
						} else {
							this.removeMessages(DATA_INFO);
							new AlertDialog.Builder(getActivity())
									.setTitle("警告")
									.setMessage("连接服务器失败,请检查互联网状态.")
									.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													close();

												}

											}).show();

						}
					}

				} else {
					// Direct streams have no channel data, so only a fixed buffering message is
					// shown.
					dataInfo.text.setText("缓冲中,请稍后");
				}

				break;
			case SET_URL:
				// For P2P, MyForceTV starts the channel and returns the URI to play; otherwise the
				// configured URL is parsed directly.
				if (isP2P) {
					try {
						forceTV = new MyForceTV(player.Url, getActivity());
						uri = forceTV.StartChan();
					} catch (VideoException e) {
						new AlertDialog.Builder(getActivity())
								.setTitle("警告")
								.setMessage(e.getMessage())
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												close();

											}

										}).show();

					}
				} else {
					uri = Uri.parse(player.Url);
				}
				// Starts preparation; the OnPreparedListener registered in InitEvent then sets the
				// seek range and starts playback.
				videoView.view.setVideoURI(uri);
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	public MyVideo videoView;
	private Widget toolsLayout;

	public CfyImgView screenbtn;
	public CfyImgView SBtn;

	public CfyImgView play;
	public CfyImgView stop;
	public CfyImgView pause;

	public CfyImgView openSoundBtn;
	public CfyImgView closeSoundBtn;
	public MySeekBar soundP;
	public CfyImgView soundPbg;
	public CfyImgView soundPfw;

	public MySeekBar frmPrograss;
	public CfyImgView prograssbg;
	public CfyImgView prograssfw;
	public CfyImgView prograssbtn;

	// 返回btn
	public CfyImgView closebtn;
	public CfyImgView scale1;
	public CfyImgView scale2;

	// 时间文字
	public CfyTextView prograssText;
	public CfyTextView videoname;
	public CfyTextView dataInfo;
	public Loading dd;

	private MyHelper helper;

	/**
	 * The context must be a CfyVideo, or this cast throws ClassCastException.
	 */
	private CfyVideo getActivity() {
		return (CfyVideo) this.getContext();
	}

	/**
	 * Builds every child view but attaches none; InitView must run before they appear, and
	 * SetVideoConfig before they are laid out.
	 */
	public ToolsBox(Context context, AbsoluteLayout pWidget) {
		super(context, pWidget);
		this.setWidth(CfyVideo.Width);
		this.setHeight(CfyVideo.Height);
		helper = new MyHelper(this);

		videoView = new MyVideo(context, this);

		toolsLayout = new Widget(context, this);

		screenbtn = new CfyImgView(context, toolsLayout);
		SBtn = new CfyImgView(context, toolsLayout);

		play = new CfyImgView(context, toolsLayout);
		stop = new CfyImgView(context, toolsLayout);
		pause = new CfyImgView(context, toolsLayout);

		openSoundBtn = new CfyImgView(context, toolsLayout);
		closeSoundBtn = new CfyImgView(context, toolsLayout);
		soundP = new MySeekBar(context, toolsLayout);
		// These images are later bound to soundP as its background and fill images in InitView.
		soundPbg = new CfyImgView(context, soundP);
		soundPfw = new CfyImgView(context, soundP);

		frmPrograss = new MySeekBar(context, toolsLayout);
		prograssbg = new CfyImgView(context, frmPrograss);
		prograssfw = new CfyImgView(context, frmPrograss);
		prograssbtn = new CfyImgView(context, frmPrograss);

		// 返回btn
		closebtn = new CfyImgView(context, toolsLayout);
		scale1 = new CfyImgView(context, toolsLayout);
		scale2 = new CfyImgView(context, toolsLayout);

		// 时间文字
		prograssText = new CfyTextView(context, toolsLayout);
		videoname = new CfyTextView(context, toolsLayout);
		// dataInfo and the loading indicator belong to this widget, not toolsLayout, so they stay
		// visible when the toolbar is hidden.
		dataInfo = new CfyTextView(context, this);
		dd = new Loading(context, this);
	}

	/**
	 * Message codes for myHandler; each case in handleMessage matches one of these values.
	 */
	private static final int PROGRESS_CHANGED = 0;
	private static final int HIDE_CONTROLER = 1;
	private static final int DATA_INFO = 2;
	private static final int SET_URL = 3;

	/**
	 * Sizes the toolbar to a 960x640 design scaled by CfyVideo.Scale (0.5 gives 480x320). It falls
	 * back to a black background when bgcolor does not parse, and shows the scale button that
	 * matches the current display state. It ends by unmuting at currentVolume, so InitView must
	 * already have read the volume.
	 */
	private void SetVideoConfig(CfyConfig pConfig) throws VideoException {
		toolsLayout.setWidth((int) (960 * CfyVideo.Scale));
		toolsLayout.setHeight((int) (640 * CfyVideo.Scale));
		toolsLayout.setCenter();
		String bgcolorString = pConfig.media.screen.bgcolor;
		try {
			setBackgroundColor(Color.parseColor(bgcolorString));
		} catch (Exception e) {
			setBackgroundColor(Color.BLACK);

		}

		Nomarl nomarl = pConfig.media.screen.nomarl;

		helper.setParams(videoView, nomarl);

		helper.setParams(closeSoundBtn, nomarl.toolBtn.closeSoundBtn);
		helper.setParams(closebtn, nomarl.toolBtn.closebtn);
		helper.setParams(scale1, nomarl.toolBtn.scale1);
		helper.setParams(scale2, nomarl.toolBtn.scale2);
		helper.setParams(frmPrograss, nomarl.toolBtn.frmPrograss);
		helper.setParams(openSoundBtn, nomarl.toolBtn.openSoundBtn);
		helper.setParams(pause, nomarl.toolBtn.pause);
		helper.setParams(play, nomarl.toolBtn.play);
		helper.setParams(prograssbg, nomarl.toolBtn.prograssbg);
		helper.setParams(prograssfw, nomarl.toolBtn.prograssfw);
		helper.setParams(prograssbtn, nomarl.toolBtn.prograssbtn);
		helper.setParams(prograssText, nomarl.toolBtn.prograssText);
		helper.setParams(SBtn, nomarl.toolBtn.SBtn);
		helper.setParams(screenbtn, nomarl.toolBtn.screenbtn);
		helper.setParams(soundP, nomarl.toolBtn.soundP);
		helper.setParams(soundPbg, nomarl.toolBtn.soundPbg);
		helper.setParams(soundPfw, nomarl.toolBtn.soundPfw);
		helper.setParams(stop, nomarl.toolBtn.stop);
		helper.setParams(videoname, nomarl.toolBtn.videoname);
		if (videoView.view.getDispState() == MyVideoView.DISPSTATE_FULL) {
			helper.setVisibility(scale1, false);
			helper.setVisibility(scale2, true);
		} else {
			helper.setVisibility(scale1, true);
			helper.setVisibility(scale2, false);
		}
		funopensound();
	}

	/**
	 * Visits direct children only and skips text and comment nodes; setImgs recurses back here for
	 * the slider elements.
	 */
	private void setNodesData(NodeList nodes, ToolBtn toolBtn) {
		for (int j = 0; j < nodes.getLength(); j++) {
			Node node = nodes.item(j);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				Element oneElement = (Element) node;
				setImgs(oneElement, toolBtn);
			}
		}
	}

	/**
	 * Maps each tag name to its ToolBtn field, and ignores unknown tags. Slider tags (soundP,
	 * frmPrograss) also have their children parsed, so their background and fill images may be
	 * nested inside them. The tag videoname_text fills the videoname entry.
	 */
	private void setImgs(Element oneElement, ToolBtn toolBtn) {
		String nodeName = oneElement.getNodeName();
		if (nodeName.equals("SBtn"))
			setImg(oneElement, toolBtn.SBtn);
		else if (nodeName.equals("screenbtn"))
			setCenterImg(oneElement, toolBtn.screenbtn);
		else if (nodeName.equals("play")) {
			setImg(oneElement, toolBtn.play);
		} else if (nodeName.equals("stop"))
			setImg(oneElement, toolBtn.stop);
		else if (nodeName.equals("pause"))
			setImg(oneElement, toolBtn.pause);
		else if (nodeName.equals("openSoundBtn")) {
			setImg(oneElement, toolBtn.openSoundBtn);
		} else if (nodeName.equals("closeSoundBtn")) {
			setImg(oneElement, toolBtn.closeSoundBtn);
		} else if (nodeName.equals("soundP")) {
			setElement(oneElement, toolBtn.soundP);
			setNodesData(oneElement.getChildNodes(), toolBtn);
		} else if (nodeName.equals("soundPbg")) {
			setImg(oneElement, toolBtn.soundPbg);
		} else if (nodeName.equals("soundPfw")) {
			setImg(oneElement, toolBtn.soundPfw);
		} else if ("frmPrograss".equals(nodeName)) {
			setElement(oneElement, toolBtn.frmPrograss);
			setNodesData(oneElement.getChildNodes(), toolBtn);
		} else if ("prograssbg".equals(nodeName)) {
			setImg(oneElement, toolBtn.prograssbg);
		} else if ("prograssfw".equals(nodeName)) {
			setImg(oneElement, toolBtn.prograssfw);
		} else if ("prograssbtn".equals(nodeName)) {
			setImg(oneElement, toolBtn.prograssbtn);
		} else if ("prograssText".equals(nodeName)) {
			setText(oneElement, toolBtn.prograssText);
		} else if ("videoname_text".equals(nodeName)) {
			setText(oneElement, toolBtn.videoname);
		} else if ("closebtn".equals(nodeName)) {
			setImg(oneElement, toolBtn.closebtn);
		} else if ("scale1".equals(nodeName)) {
			setImg(oneElement, toolBtn.scale1);
		} else if ("scale2".equals(nodeName)) {
			setImg(oneElement, toolBtn.scale2);
		}

	}

	/**
	 * After changing the display mode, the video is rescaled to this widget's current size and
	 * recentred.
	 */
	private void setDispState(int state) {
		videoView.view.setDispState(state);
		videoView.view.setVideoScale(getWidth(), getHeight());
		videoView.setCenter();
	}

	/**
	 * A missing or non-numeric size throws NumberFormatException, while a missing bold attribute
	 * reads as false; the colour comes from the attribute named forecoolor.
	 */
	private void setText(Element oneImg, CfyText data) {
		data.Bold = Boolean.valueOf(oneImg.getAttribute("bold").trim());
		data.Font = oneImg.getAttribute("font").trim();
		data.ForeColor = oneImg.getAttribute("forecoolor").trim();
		data.Size = Integer.valueOf(oneImg.getAttribute("size").trim());
		setElement(oneImg, data);
	}

	private void setElement(Element oneImg, CfyElement data) {
		data.Height = Integer.valueOf(oneImg.getAttribute("height").trim());
		data.Visible = Boolean.valueOf(oneImg.getAttribute("visible").trim());
		// Width, x and y are parsed without trimming, so they must be plain digits with no
		// surrounding spaces.
		data.Width = Integer.valueOf(oneImg.getAttribute("width"));
		data.X = Integer.valueOf(oneImg.getAttribute("x"));
		data.Y = Integer.valueOf(oneImg.getAttribute("y"));

	}

	private void setImg(Element oneImg, Img data) {
		data.Url = oneImg.getAttribute("url").trim();
		setElement(oneImg, data);
	}

	private void setCenterImg(Element oneImg, CenterImg data) {
		data.Center = Boolean.valueOf(oneImg.getAttribute("center"));
		setImg(oneImg, data);
	}

	/**
	 * Parses an XML file from the app's assets. On any read or parse error it shows a dialog that
	 * finishes the activity and returns null. It expects a screen element containing
	 * nomarl-screen, which contains toolBtn-setting; the first loading element, or null if there
	 * is none, configures the loading indicator.
	 */
	private CfyConfig ReadXML(String XMLURL) {
		CfyConfig config = new CfyConfig();
		DocumentBuilder builder = null;
		Document document = null;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		try {
			Log.v("ReadXML::::::", XMLURL);
			InputStream stream = getContext().getResources().getAssets().open(XMLURL);
			try {
				document = builder.parse(stream);
			} finally {
				stream.close();
			}

		} catch (Exception e1) {
			Log.e("ReadXML::::::", "IOException");
			new AlertDialog.Builder(getActivity()).setTitle("警告")
					.setMessage("播放器配置资源丢失")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									getActivity().finish();
								}

							}).show();
			return null;
		}
		Element root = document.getDocumentElement();
		Log.v("ReadXML::::::", "已经获取root" + root.getTagName());
		NodeList ltem = root.getElementsByTagName("loading");
		if (ltem.getLength() > 0) {
			dd.SetLoading((Element) ltem.item(0));
		} else {
			dd.SetLoading(null);
		}
		Element elcScreen = (Element) root.getElementsByTagName("screen")
				.item(0);
		config.media.screen.bgcolor = elcScreen.getAttribute("bgcolor");
		Element elcNomarl = (Element) elcScreen
				.getElementsByTagName("nomarl-screen").item(0);
		Nomarl nomarl = config.media.screen.nomarl;
		nomarl.State = elcNomarl.getAttribute("state").trim();
		nomarl.Visible = Boolean.valueOf(elcNomarl.getAttribute("visible")
				.trim());
		NodeList toolbtes = ((Element) elcNomarl
				.getElementsByTagName("toolBtn-setting").item(0))
				.getChildNodes();
		setNodesData(toolbtes, nomarl.toolBtn);
		return config;
	}

	/**
	 * Callers must handle a VideoException from SetVideoConfig; a null config returns early with
	 * nothing attached and no handler loop started.
	 */
	public void SetVideo(Videoplayer player) throws VideoException {
		this.player = player;
		isP2P = player.isP2P;
		CfyConfig config = ReadXML(player.videoPlayerConfig);
		if (config == null) {
			return;
		}
		InitView();
		SetVideoConfig(config);
		Log.v("SetVideoConfig:::::", "完成");

		// Only queued here, so when SetVideo runs on the handler's thread, InitEvent registers the
		// prepared, error and completion listeners before the URI is set.
		myHandler.sendEmptyMessage(SET_URL);
	
		InitEvent();
	}

	/**
	 * Attaches the toolbar children and binds the slider images, then hides the toolbar until the
	 * first touch. It reads the music stream's maximum and current volume to set up the sound
	 * slider. The loading indicator and dataInfo are added after the video and toolbar, so they
	 * draw on top. Finally it starts the progress loop.
	 */
	private void InitView() {

		addView(videoView);
		addView(toolsLayout);

		toolsLayout.addView(screenbtn);
		toolsLayout.addView(SBtn);
		toolsLayout.addView(play);
		toolsLayout.addView(stop);
		toolsLayout.addView(pause);
		toolsLayout.addView(openSoundBtn);
		toolsLayout.addView(closeSoundBtn);
		toolsLayout.addView(soundP);
		soundP.setBgImageView(soundPbg);
		soundP.settImageView(soundPfw);
		toolsLayout.addView(frmPrograss);
		frmPrograss.setBgImageView(prograssbg);
		frmPrograss.settImageView(prograssfw);
		frmPrograss.setdImageView(prograssbtn);
		toolsLayout.addView(closebtn);
		toolsLayout.addView(scale1);
		toolsLayout.addView(scale2);
		toolsLayout.addView(prograssText);
		toolsLayout.addView(videoname);

		dataInfo.text.setTextColor(Color.GRAY);
		helper.setVisibility(toolsLayout, false);
		// 初始化音乐工具
		mAudioManager = (AudioManager) getContext().getSystemService(
				Context.AUDIO_SERVICE);
		// 最大音量
		maxVolume = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// 当前音量
		currentVolume = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		soundP.SetAllValue(maxVolume);
		soundP.setProgress(currentVolume);
		addView(dd);
		addView(dataInfo);
		myHandler.sendEmptyMessage(PROGRESS_CHANGED);
	}

	/**
	 * Every control calls showTools or a fun* helper, so toolbar visibility and the auto-hide
	 * timer follow each interaction.
	 */
	private void InitEvent() {
		screenbtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				isPlay = true;
				funstart();
			}
		});
		play.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				isPlay = true;
				funstart();
			}
		});
		stop.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				isPlay = false;
				funstop();
			}
		});
		pause.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				isPlay = false;
				funpause();
			}
		});
		frmPrograss.setAtChangde(new ValueListener() {

			public void ValueChanged(ValueEvent event) {
				// The slider value is a position in milliseconds, because onPrepared set its range
				// to the media duration.
				videoView.view.seekTo((Integer) event.valueObject);
				showTools();
			}
		});

		scale1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				isPlay = true;
				funqp();
			}
		});

		scale2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				isPlay = true;
				funbl();
			}
		});

		closebtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				close();
			}
		});

		closeSoundBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				funclosesound();
				showTools();
			}

		});

		openSoundBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				funopensound();
				showTools();
			}

		});
		soundP.setAtChangde(new ValueListener() {
			public void ValueChanged(ValueEvent event) {

				int tem = (Integer) event.valueObject;

				// Moving the volume slider always cancels mute and applies the new level at once.
				isSilent = false;
				updateVolume(tem);
				showTools();
			}

		});
		videoView.view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {

				close();
			}

		});

		videoView.view.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			public boolean onError(MediaPlayer mp, int what, int extra) {
				// On the first error the same URI is offered to a system player through a VIEW
				// intent; on any later error the activity just finishes.
				if (tryExternal) {
					tryExternal = false;
					Intent mIntent = new Intent("android.intent.action.VIEW");// 调用系统自带的播放器
					mIntent.setDataAndType(uri, "video/");
					getActivity().startActivity(mIntent);
				} else {
					getActivity().finish();
				}
				return false;
			}

		});

		videoView.view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			public void onPrepared(MediaPlayer mp) {
				// Duration in milliseconds becomes the seek slider's range before playback starts.
				frmPrograss.SetAllValue(mp.getDuration());

				funstart();
			}

		});

		videoView.view.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// Returning false lets the touch continue to other handlers after the toolbar is
				// shown.
				showTools();
				return false;
			}
		});

		setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				showTools();
				return false;
			}
		});

	}

	/**
	 * Restores the remembered volume and swaps the sound buttons; the slider is shown only while
	 * sound is on.
	 */
	private void funopensound() {

		isSilent = false;
		updateVolume(currentVolume);
		helper.setVisibility(openSoundBtn, false);
		helper.setVisibility(closeSoundBtn, true);
		helper.setVisibility(soundP, true);
	}

	private void funclosesound() {
		isSilent = true;
		updateVolume(currentVolume);
		helper.setVisibility(openSoundBtn, true);
		helper.setVisibility(closeSoundBtn, false);
		helper.setVisibility(soundP, false);
	}

	/**
	 * Any earlier hide request is cancelled, so the toolbar stays for 3 s after the last
	 * interaction; while not playing it stays visible indefinitely.
	 */
	private void showTools() {
		helper.setVisibility(toolsLayout, true);
		myHandler.removeMessages(HIDE_CONTROLER);
		if (isPlay) {
			myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, 3000);
		}

	}

	private void funqp() {
		setDispState(MyVideoView.DISPSTATE_FULL);
		helper.setVisibility(scale1, false);
		helper.setVisibility(scale2, true);
		funstart();

	}

	private void funbl() {

		setDispState(MyVideoView.DISPSTATE_GEOMETRIC);
		helper.setVisibility(scale1, true);
		helper.setVisibility(scale2, false);
		funstart();

	}

	private void funstart() {
		videoView.view.start();
		helper.setVisibility(screenbtn, false);
		helper.setVisibility(play, false);
		helper.setVisibility(pause, true);
		showTools();

	}

	private void funpause() {
		videoView.view.pause();
		helper.setVisibility(screenbtn, true);
		helper.setVisibility(play, true);
		helper.setVisibility(pause, false);
		showTools();
	}

	/**
	 * Rewinds to zero and pauses; showTools is not called, so any pending auto-hide still fires.
	 */
	private void funstop() {
		videoView.view.seekTo(0);
		frmPrograss.setProgress(0);
		videoView.view.pause();
		helper.setVisibility(screenbtn, true);
		helper.setVisibility(play, true);
		helper.setVisibility(pause, false);
		isPlay = false;
	}

	/**
	 * 改变音量
	 */
	private void updateVolume(int index) {
		// Mute sets the stream to 0 but still records index, so unmuting restores it. For example,
		// with currentVolume 7, muting writes 0 and keeps 7, and funopensound writes 7 again.
		// Flags 0 means no system volume UI is shown.
		if (mAudioManager != null) {

			if (isSilent) {
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
			} else {
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index,
						0);
			}
			currentVolume = index;
		}
	}

	/**
	 * 关闭播放器
	 */
	private void close() {
		// Finishes the hosting CfyVideo activity; it does not itself stop the handler loops or the
		// P2P channel.
		getActivity().finish();
	}

	/**
	 * Removes both polling loops. For P2P it stops the channel, ignoring any VideoException, so
	 * that Exit still runs afterwards.
	 */
	public void Close() {
		myHandler.removeMessages(PROGRESS_CHANGED);
		myHandler.removeMessages(DATA_INFO);
		if (forceTV != null) {
			try {
				forceTV.StopChan();
			} catch (VideoException e) {
			
			} 
			forceTV.Exit();
		}
	}

}
