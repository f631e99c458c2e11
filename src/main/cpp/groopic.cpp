/*
 * libgroopic: the native side of com.vellafen.groopic.engine.GroupPhotoEngine.
 *
 * a  edge overlay of the first shot (opaque white edges on a transparent RGBA image)
 * b  prepares the first shot for matching (grey copy, ORB keypoints and descriptors)
 * c  the same for the second shot
 * d  matches the two shots: true when a sane homography with enough inliers aligns them
 * e  blends the two shots at the two taps into one group photo
 * f  scrambles an image with a text key
 * g  the exact inverse of f
 *
 * Every long argument is the address of a cv::Mat (Mat.getNativeObjAddr()). The images come
 * from Utils.bitmapToMat, so they are RGBA CV_8UC4.
 */
#include <jni.h>

#include <algorithm>
#include <cmath>
#include <cstdint>
#include <mutex>
#include <string>
#include <vector>

#include <opencv2/core.hpp>
#include <opencv2/imgproc.hpp>
#include <opencv2/features2d.hpp>
#include <opencv2/calib3d.hpp>

namespace {

/* ---------------------------------------------------------------------------------------------
 * Matching state shared by b, c, d and e. Only these four touch it, all from the engine's
 * executor; the mutex keeps them in order anyway.
 * ------------------------------------------------------------------------------------------- */

// Longest side of the grey copy the features are taken from.
const int MATCH_SIZE = 640;
// Fewest RANSAC inliers for d to report the shots as aligned.
const int MIN_INLIERS = 15;

struct PreparedImage {
	bool valid = false;
	// Identifies the picture the features were taken from.
	uint64_t fingerprint = 0;
	int rows = 0;
	int cols = 0;
	// Factor from full-size to grey-copy coordinates.
	double scale = 1.0;
	std::vector<cv::KeyPoint> keypoints;
	cv::Mat descriptors;
};

struct Alignment {
	bool valid = false;
	// Maps full-size coordinates of the second shot to those of the first.
	cv::Mat homography;
	bool sane = false;
};

std::mutex engineMutex;
PreparedImage firstPrepared;
PreparedImage secondPrepared;
Alignment alignment;

void toGray(const cv::Mat &src, cv::Mat &gray)
{
	switch (src.channels()) {
	case 4:
		cv::cvtColor(src, gray, cv::COLOR_RGBA2GRAY);
		break;
	case 3:
		cv::cvtColor(src, gray, cv::COLOR_RGB2GRAY);
		break;
	default:
		src.copyTo(gray);
		break;
	}
}

// Content hash (FNV-1a) of a Mat's pixels. A freed Mat's memory can come back holding another
// picture, so the address alone does not tell that features still fit.
uint64_t fingerprintOf(const cv::Mat &image)
{
	uint64_t hash = 1469598103934665603ULL;
	size_t rowBytes = image.cols * image.elemSize();
	for (int row = 0; row < image.rows; row++) {
		const uchar *p = image.ptr(row);
		for (size_t i = 0; i < rowBytes; i++) {
			hash = (hash ^ p[i]) * 1099511628211ULL;
		}
	}
	return hash;
}

void prepare(const cv::Mat &image, PreparedImage &prepared)
{
	prepared = PreparedImage();
	prepared.fingerprint = fingerprintOf(image);
	prepared.rows = image.rows;
	prepared.cols = image.cols;
	prepared.valid = true;
	if (image.empty()) {
		return;
	}
	cv::Mat gray;
	toGray(image, gray);
	int longest = std::max(image.rows, image.cols);
	if (longest > MATCH_SIZE) {
		prepared.scale = (double) MATCH_SIZE / longest;
		cv::resize(gray, gray, cv::Size(), prepared.scale, prepared.scale, cv::INTER_AREA);
	}
	cv::Ptr<cv::ORB> orb = cv::ORB::create(1500);
	orb->detectAndCompute(gray, cv::noArray(), prepared.keypoints, prepared.descriptors);
}

bool isPreparedFrom(const PreparedImage &prepared, const cv::Mat &image)
{
	return prepared.valid && prepared.rows == image.rows && prepared.cols == image.cols
			&& prepared.fingerprint == fingerprintOf(image);
}

// Features of the Mat, reusing what b or c kept when they were taken from the same picture.
const PreparedImage &preparedFor(const cv::Mat &image, PreparedImage &slot)
{
	if (!isPreparedFrom(slot, image)) {
		prepare(image, slot);
		alignment.valid = false;
	}
	return slot;
}

// A homography that moves the second shot about as a hand-held camera would: no flip, no
// strong zoom or perspective, and the second shot's centre still lands on the first shot.
bool isSane(const cv::Mat &h, const cv::Size &size1, const cv::Size &size2)
{
	if (h.empty()) {
		return false;
	}
	double det = h.at<double>(0, 0) * h.at<double>(1, 1) - h.at<double>(0, 1) * h.at<double>(1, 0);
	if (det < 0.5 || det > 2.0) {
		return false;
	}
	if (std::fabs(h.at<double>(2, 0)) * size2.width + std::fabs(h.at<double>(2, 1)) * size2.height > 0.3) {
		return false;
	}
	std::vector<cv::Point2f> corners = {
		cv::Point2f(0, 0), cv::Point2f((float) size2.width, 0),
		cv::Point2f((float) size2.width, (float) size2.height), cv::Point2f(0, (float) size2.height),
		cv::Point2f(size2.width / 2.0f, size2.height / 2.0f)
	};
	std::vector<cv::Point2f> mapped;
	cv::perspectiveTransform(corners, mapped, h);
	std::vector<cv::Point2f> quad(mapped.begin(), mapped.begin() + 4);
	if (!cv::isContourConvex(quad)) {
		return false;
	}
	const cv::Point2f &centre = mapped[4];
	return centre.x >= 0 && centre.y >= 0 && centre.x < size1.width && centre.y < size1.height;
}

// Matches the two shots and keeps the homography for e; answers whether it is usable.
bool align(const cv::Mat &image1, const cv::Mat &image2)
{
	const PreparedImage &p1 = preparedFor(image1, firstPrepared);
	const PreparedImage &p2 = preparedFor(image2, secondPrepared);
	if (alignment.valid) {
		return alignment.sane;
	}
	alignment.valid = true;
	alignment.sane = false;
	alignment.homography = cv::Mat();
	if (p1.descriptors.empty() || p2.descriptors.empty()) {
		return false;
	}

	cv::BFMatcher matcher(cv::NORM_HAMMING);
	std::vector<std::vector<cv::DMatch>> knn;
	matcher.knnMatch(p2.descriptors, p1.descriptors, knn, 2);
	std::vector<cv::Point2f> points2;
	std::vector<cv::Point2f> points1;
	for (const std::vector<cv::DMatch> &m : knn) {
		if (m.size() == 2 && m[0].distance < 0.75f * m[1].distance) {
			points2.push_back(p2.keypoints[m[0].queryIdx].pt);
			points1.push_back(p1.keypoints[m[0].trainIdx].pt);
		}
	}
	if ((int) points1.size() < MIN_INLIERS) {
		return false;
	}

	std::vector<uchar> inlierMask;
	cv::Mat small = cv::findHomography(points2, points1, cv::RANSAC, 3.0, inlierMask);
	if (small.empty()) {
		return false;
	}
	int inliers = cv::countNonZero(inlierMask);

	// Back to full-size coordinates: scale down the second shot, apply, scale up to the first.
	cv::Mat down2 = (cv::Mat_<double>(3, 3) << p2.scale, 0, 0, 0, p2.scale, 0, 0, 0, 1);
	cv::Mat up1 = (cv::Mat_<double>(3, 3) << 1.0 / p1.scale, 0, 0, 0, 1.0 / p1.scale, 0, 0, 0, 1);
	cv::Mat h = up1 * small * down2;
	h /= h.at<double>(2, 2);
	alignment.homography = h;
	alignment.sane = inliers >= MIN_INLIERS
			&& isSane(h, image1.size(), image2.size());
	return alignment.sane;
}

/* ---------------------------------------------------------------------------------------------
 * Blending (e).
 * ------------------------------------------------------------------------------------------- */

// For each row, the column of the seam: the cheapest top-to-bottom path (one column step per row)
// through the difference of the two shots, kept inside [from, to].
std::vector<int> findSeam(const cv::Mat &image1, const cv::Mat &warped, const cv::Mat &valid,
		int from, int to)
{
	int rows = image1.rows;
	std::vector<int> seam(rows, (from + to) / 2);
	int width = to - from + 1;
	if (width < 3) {
		return seam;
	}
	cv::Rect band(from, 0, width, rows);
	cv::Mat diff;
	cv::absdiff(image1(band), warped(band), diff);
	std::vector<cv::Mat> planes;
	cv::split(diff, planes);
	cv::Mat cost = cv::Mat::zeros(rows, width, CV_32F);
	for (int i = 0; i < std::min(3, (int) planes.size()); i++) {
		cv::Mat plane;
		planes[i].convertTo(plane, CV_32F);
		cost += plane;
	}
	cost.setTo(0, valid(band) == 0);
	cv::blur(cost, cost, cv::Size(5, 5));

	cv::Mat total(rows, width, CV_32F);
	cv::Mat step(rows, width, CV_8S);
	cost.row(0).copyTo(total.row(0));
	for (int r = 1; r < rows; r++) {
		const float *prev = total.ptr<float>(r - 1);
		const float *here = cost.ptr<float>(r);
		float *sum = total.ptr<float>(r);
		schar *move = step.ptr<schar>(r);
		for (int c = 0; c < width; c++) {
			int best = 0;
			float bestCost = prev[c];
			if (c > 0 && prev[c - 1] < bestCost) {
				best = -1;
				bestCost = prev[c - 1];
			}
			if (c < width - 1 && prev[c + 1] < bestCost) {
				best = 1;
				bestCost = prev[c + 1];
			}
			sum[c] = here[c] + bestCost;
			move[c] = (schar) best;
		}
	}
	cv::Point minLoc;
	cv::minMaxLoc(total.row(rows - 1), nullptr, nullptr, &minLoc, nullptr);
	int c = minLoc.x;
	for (int r = rows - 1; r >= 0; r--) {
		seam[r] = from + c;
		if (r > 0) {
			c += step.at<schar>(r, c);
		}
	}
	return seam;
}

void blend(const cv::Mat &image1, const cv::Mat &image2, float tap1, float tap2, cv::Mat &output)
{
	cv::Mat h = (align(image1, image2) ? alignment.homography : cv::Mat::eye(3, 3, CV_64F));

	// The second shot in the first shot's frame, and where it has pixels.
	cv::Mat warped;
	cv::warpPerspective(image2, warped, h, image1.size(), cv::INTER_LINEAR, cv::BORDER_CONSTANT);
	cv::Mat valid;
	cv::warpPerspective(cv::Mat(image2.size(), CV_8U, cv::Scalar(255)), valid, h, image1.size(),
			cv::INTER_NEAREST, cv::BORDER_CONSTANT);
	cv::erode(valid, valid, cv::Mat(), cv::Point(-1, -1), 2);

	// Both taps are x positions; the second is carried into the first shot's frame.
	std::vector<cv::Point2f> tap = { cv::Point2f(tap2, image2.rows / 2.0f) };
	std::vector<cv::Point2f> mapped;
	cv::perspectiveTransform(tap, mapped, h);
	int last = image1.cols - 1;
	float x1 = std::min(std::max(tap1, 0.0f), (float) last);
	float x2 = std::min(std::max(mapped[0].x, 0.0f), (float) last);

	// The seam runs between the two people, away from both of them.
	bool firstOnLeft = x1 <= x2;
	float left = std::min(x1, x2);
	float right = std::max(x1, x2);
	float margin = (right - left) * 0.2f;
	std::vector<int> seam = findSeam(image1, warped, valid, (int) std::ceil(left + margin),
			(int) std::floor(right - margin));

	output.create(image1.size(), image1.type());
	int channels = image1.channels();
	float feather = std::max(3.0f, image1.cols / 200.0f);
	for (int r = 0; r < image1.rows; r++) {
		const uchar *p1 = image1.ptr<uchar>(r);
		const uchar *p2 = warped.ptr<uchar>(r);
		const uchar *v = valid.ptr<uchar>(r);
		uchar *out = output.ptr<uchar>(r);
		for (int c = 0; c < image1.cols; c++) {
			// Weight of the second shot: 0 on the first shot's side, 1 on the other, a ramp
			// across the seam.
			float t = ((c - seam[r]) / feather + 1.0f) * 0.5f;
			t = std::min(std::max(t, 0.0f), 1.0f);
			if (!firstOnLeft) {
				t = 1.0f - t;
			}
			if (!v[c]) {
				t = 0.0f;
			}
			for (int k = 0; k < channels; k++) {
				int i = c * channels + k;
				out[i] = cv::saturate_cast<uchar>(p1[i] + t * (p2[i] - p1[i]));
			}
		}
	}
}

/* ---------------------------------------------------------------------------------------------
 * Scrambling (f, g).
 *
 * Each pixel's colour goes through a bijection drawn from the key, the same for every position.
 * The gallery decodes saved files subsampled (inSampleSize, createScaledBitmap without
 * filtering) and as RGB_565 before it unscrambles them, so the bijection depends on nothing but
 * the colour, and the 565 part of a colour (top 5/6/5 bits) maps to the 565 part alone: a
 * subsampled file unscrambles to the subsampled photo, a 565 decode to the photo's 565 colours.
 * The low bits (3/2/3) are mixed under a mask chosen by the 565 part.
 * ------------------------------------------------------------------------------------------- */

uint64_t fnv1a(const std::string &bytes)
{
	uint64_t hash = 14695981039346656037ULL;
	for (unsigned char b : bytes) {
		hash ^= b;
		hash *= 1099511628211ULL;
	}
	return hash;
}

struct SplitMix {
	uint64_t state;

	explicit SplitMix(uint64_t seed) : state(seed) {}

	uint64_t next()
	{
		uint64_t z = (state += 0x9E3779B97F4A7C15ULL);
		z = (z ^ (z >> 30)) * 0xBF58476D1CE4E5B9ULL;
		z = (z ^ (z >> 27)) * 0x94D049BB133111EBULL;
		return z ^ (z >> 31);
	}

	uint32_t below(uint32_t n)
	{
		return (uint32_t) (next() % n);
	}
};

// The key's UTF-8 bytes (the UTF-16 of the Java string, surrogate pairs joined).
std::string keyBytes(JNIEnv *env, jstring message)
{
	std::string bytes;
	if (message == nullptr) {
		return bytes;
	}
	jsize length = env->GetStringLength(message);
	std::vector<jchar> chars(length);
	env->GetStringRegion(message, 0, length, chars.data());
	for (jsize i = 0; i < length; i++) {
		uint32_t cp = chars[i];
		if (cp >= 0xD800 && cp < 0xDC00 && i + 1 < length && chars[i + 1] >= 0xDC00 && chars[i + 1] < 0xE000) {
			cp = 0x10000 + ((cp - 0xD800) << 10) + (chars[i + 1] - 0xDC00);
			i++;
		}
		if (cp < 0x80) {
			bytes += (char) cp;
		} else if (cp < 0x800) {
			bytes += (char) (0xC0 | (cp >> 6));
			bytes += (char) (0x80 | (cp & 0x3F));
		} else if (cp < 0x10000) {
			bytes += (char) (0xE0 | (cp >> 12));
			bytes += (char) (0x80 | ((cp >> 6) & 0x3F));
			bytes += (char) (0x80 | (cp & 0x3F));
		} else {
			bytes += (char) (0xF0 | (cp >> 18));
			bytes += (char) (0x80 | ((cp >> 12) & 0x3F));
			bytes += (char) (0x80 | ((cp >> 6) & 0x3F));
			bytes += (char) (0x80 | (cp & 0x3F));
		}
	}
	return bytes;
}

struct ColourKey {
	// Bijection of the 16-bit 565 part and its inverse.
	std::vector<uint16_t> high;
	std::vector<uint16_t> highInverse;
	// Bijection of the 8-bit low part and its inverse.
	uint8_t low[256];
	uint8_t lowInverse[256];
	// Masks of the low part before and after `low`, chosen by the 565 part.
	std::vector<uint8_t> maskIn;
	std::vector<uint8_t> maskOut;

	explicit ColourKey(const std::string &key) : high(65536), highInverse(65536), maskIn(65536), maskOut(65536)
	{
		SplitMix random(fnv1a(key));
		for (int i = 0; i < 65536; i++) {
			high[i] = (uint16_t) i;
		}
		for (int i = 65535; i > 0; i--) {
			std::swap(high[i], high[random.below(i + 1)]);
		}
		for (int i = 0; i < 65536; i++) {
			highInverse[high[i]] = (uint16_t) i;
		}
		for (int i = 0; i < 256; i++) {
			low[i] = (uint8_t) i;
		}
		for (int i = 255; i > 0; i--) {
			std::swap(low[i], low[random.below(i + 1)]);
		}
		for (int i = 0; i < 256; i++) {
			lowInverse[low[i]] = (uint8_t) i;
		}
		for (int i = 0; i < 65536; i++) {
			uint64_t bits = random.next();
			maskIn[i] = (uint8_t) bits;
			maskOut[i] = (uint8_t) (bits >> 8);
		}
	}
};

inline void splitColour(const uchar *p, int &high, int &low)
{
	high = ((p[0] >> 3) << 11) | ((p[1] >> 2) << 5) | (p[2] >> 3);
	low = ((p[0] & 7) << 5) | ((p[1] & 3) << 3) | (p[2] & 7);
}

inline void joinColour(int high, int low, uchar *p)
{
	p[0] = (uchar) (((high >> 11) << 3) | (low >> 5));
	p[1] = (uchar) ((((high >> 5) & 63) << 2) | ((low >> 3) & 3));
	p[2] = (uchar) (((high & 31) << 3) | (low & 7));
}

// Runs every RGB pixel of input through the key's bijection (or its inverse); alpha and any
// other channel are copied.
void transformColours(const cv::Mat &input, cv::Mat &output, const std::string &key, bool inverse)
{
	ColourKey colours(key);
	cv::Mat source = input;
	if (output.data == input.data) {
		source = input.clone();
	}
	output.create(source.size(), source.type());
	int channels = source.channels();
	for (int r = 0; r < source.rows; r++) {
		const uchar *in = source.ptr<uchar>(r);
		uchar *out = output.ptr<uchar>(r);
		for (int c = 0; c < source.cols; c++, in += channels, out += channels) {
			for (int k = 3; k < channels; k++) {
				out[k] = in[k];
			}
			int high;
			int low;
			splitColour(in, high, low);
			if (!inverse) {
				int outHigh = colours.high[high];
				int outLow = colours.low[low ^ colours.maskIn[high]] ^ colours.maskOut[high];
				joinColour(outHigh, outLow, out);
			} else {
				int plainHigh = colours.highInverse[high];
				int plainLow = colours.lowInverse[low ^ colours.maskOut[plainHigh]] ^ colours.maskIn[plainHigh];
				joinColour(plainHigh, plainLow, out);
			}
		}
	}
}

// Any C++ exception becomes a Java RuntimeException, as OpenCV's own bindings do.
void rethrow(JNIEnv *env)
{
	jclass type = env->FindClass("java/lang/RuntimeException");
	try {
		throw;
	} catch (const std::exception &e) {
		env->ThrowNew(type, e.what());
	} catch (...) {
		env->ThrowNew(type, "libgroopic: unknown error");
	}
}

} // namespace

extern "C" {

JNIEXPORT void JNICALL Java_com_vellafen_groopic_engine_GroupPhotoEngine_a(JNIEnv *env, jclass, jlong input,
		jlong output)
{
	try {
		cv::Mat &image = *(cv::Mat *) input;
		cv::Mat &edgesImage = *(cv::Mat *) output;
		cv::Mat gray;
		toGray(image, gray);
		cv::GaussianBlur(gray, gray, cv::Size(5, 5), 0);
		cv::Mat edges;
		cv::Canny(gray, edges, 60, 180);
		edgesImage.create(image.size(), CV_8UC4);
		edgesImage.setTo(cv::Scalar(0, 0, 0, 0));
		edgesImage.setTo(cv::Scalar(255, 255, 255, 255), edges);
	} catch (...) {
		rethrow(env);
	}
}

JNIEXPORT void JNICALL Java_com_vellafen_groopic_engine_GroupPhotoEngine_b(JNIEnv *env, jclass, jlong matAddress)
{
	try {
		std::lock_guard<std::mutex> lock(engineMutex);
		prepare(*(cv::Mat *) matAddress, firstPrepared);
		alignment.valid = false;
	} catch (...) {
		rethrow(env);
	}
}

JNIEXPORT void JNICALL Java_com_vellafen_groopic_engine_GroupPhotoEngine_c(JNIEnv *env, jclass, jlong matAddress)
{
	try {
		std::lock_guard<std::mutex> lock(engineMutex);
		prepare(*(cv::Mat *) matAddress, secondPrepared);
		alignment.valid = false;
	} catch (...) {
		rethrow(env);
	}
}

JNIEXPORT jboolean JNICALL Java_com_vellafen_groopic_engine_GroupPhotoEngine_d(JNIEnv *env, jclass, jlong input1,
		jlong input2)
{
	try {
		std::lock_guard<std::mutex> lock(engineMutex);
		return align(*(cv::Mat *) input1, *(cv::Mat *) input2) ? JNI_TRUE : JNI_FALSE;
	} catch (...) {
		rethrow(env);
	}
	return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_vellafen_groopic_engine_GroupPhotoEngine_e(JNIEnv *env, jclass, jlong input1,
		jlong input2, jfloat x, jfloat y, jlong output)
{
	try {
		std::lock_guard<std::mutex> lock(engineMutex);
		blend(*(cv::Mat *) input1, *(cv::Mat *) input2, x, y, *(cv::Mat *) output);
	} catch (...) {
		rethrow(env);
	}
}

/*
 * The alpha image (the app's "encrypt" drawable) is not written into the result: g never gets
 * it, and a bitmap's alpha below 255 costs the premultiplied colour bits a saved PNG needs to
 * come back exactly, so the scrambled image stays opaque like the photo.
 */
JNIEXPORT void JNICALL Java_com_vellafen_groopic_engine_GroupPhotoEngine_f(JNIEnv *env, jclass, jlong inputImage,
		jlong outputImage, jstring message, jlong /* alphaImage */)
{
	try {
		transformColours(*(cv::Mat *) inputImage, *(cv::Mat *) outputImage, keyBytes(env, message), false);
	} catch (...) {
		rethrow(env);
	}
}

JNIEXPORT void JNICALL Java_com_vellafen_groopic_engine_GroupPhotoEngine_g(JNIEnv *env, jclass, jlong inputImage,
		jlong outputImage, jstring message)
{
	try {
		transformColours(*(cv::Mat *) inputImage, *(cv::Mat *) outputImage, keyBytes(env, message), true);
	} catch (...) {
		rethrow(env);
	}
}

} // extern "C"
