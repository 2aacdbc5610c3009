package com.lanrobex.office.powerpoint.data.path;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the points of an ink trace: points are separated by commas, and the values of a point
 * by spaces or by the marks that tell how a value is given (! explicit, ' first difference,
 * " second difference), which are dropped. Each value is rounded to an Integer.
 */
public class PathDecoder {

	private static final Pattern NUMBER = Pattern.compile("[-+]?(\\d+\\.?\\d*|\\.\\d+)");

	private final ByteArrayInputStream in;

	public PathDecoder(ByteArrayInputStream in) {
		this.in = in;
	}

	/**
	 * One list per point, holding at least its x and y.
	 */
	public List<List<PathValue>> readPairs() throws PathDecodeException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != -1) {
			out.write(b);
		}
		List<List<PathValue>> points = new ArrayList<List<PathValue>>();
		for (String point : out.toString().split(",")) {
			if (point.trim().length() == 0) {
				continue;
			}
			List<PathValue> values = new ArrayList<PathValue>();
			Matcher m = NUMBER.matcher(point);
			while (m.find()) {
				values.add(new PathValue(Integer.valueOf((int) Math.round(Double.parseDouble(m.group())))));
			}
			if (values.size() < 2) {
				throw new PathDecodeException("Point without x and y: " + point);
			}
			points.add(values);
		}
		return points;
	}
}
