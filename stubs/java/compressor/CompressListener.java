// Stand-in for the video compressor library's CompressListener (package compressor), not served by the registry: progress and outcome of a compression.
package compressor;

public interface CompressListener {

    void onProgress(float progress);

    void onSuccess();

    void onFailure();
}
