// Stand-in for the video compressor library's ImageSource (package compressor), not served by the registry: path of the video to compress.
package compressor;

public class ImageSource {

    final String path;

    public ImageSource(String path) {
        this.path = path;
    }
}
