// Stand-in for the outside panel library, written from this project's calls.
package com.miranda.icontrol.service;

import java.io.Serializable;

public class MTSliderInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String label;
	public String unit = "";
	public double min;
	public double max;
	public int step = 1;

	public MTSliderInfo(String label, double min, double max) {
		this.label = label;
		this.min = min;
		this.max = max;
	}
}
