/*
 * Turns millisecond durations and byte counts into display strings.
 */
package unnamed;

import java.math.BigDecimal;

public class FormatUtils {

	public static String formatDuration(long durationMillis) {
		// Fractions of a second are dropped; for example, 3725000 ms gives 1 h, 2 min, 5 s and
		// "01:02:05", while 65000 ms gives "01:05" with no hour part.
		long hour = durationMillis / 1000 / 3600; // 计算出总时间的小时数
		long minute = (durationMillis / 1000 - hour*3600) / 60; // 去掉小时，计算出分钟数
		long second = durationMillis / 1000 - hour *3600 - minute * 60; // 去掉小时和分钟，计算出准确的秒数
		
		String duration = null;

		if (hour == 0) {
			duration = padTwoDigits(minute) + ":" + padTwoDigits(second);
		} else {
			duration = padTwoDigits(hour) + ":" + padTwoDigits(minute) + ":" + padTwoDigits(second);
		}
		return duration;
	}

	public static String padTwoDigits(long digit) {
		String output = "";
		if (digit < 10) {
			output += "0";
		}
		output = output + String.valueOf(digit);
		return output;
	}

	/**
	 * 格式化文件大小
	 */
	public static String formatFileSize(long fileSize) {
		String fileSizeStr = "";
		// Two decimals, rounded up; a value must exceed 1 MB to print in MB, so exactly 1048576
		// bytes gives "1024.0KB" and 1572864 gives "1.5MB".
		BigDecimal divide = new BigDecimal(fileSize).divide(new BigDecimal(1024 * 1024), 2, BigDecimal.ROUND_UP);
		float floatValue = divide.floatValue();
		if (floatValue > 1) {
			fileSizeStr = floatValue + "MB";
		} else {
			divide = new BigDecimal(fileSize).divide(new BigDecimal(1024), 2, BigDecimal.ROUND_UP);
			floatValue = divide.floatValue();
			fileSizeStr = floatValue + "KB";
		}
		return fileSizeStr;
	}
}
