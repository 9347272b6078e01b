// Stand-in for Luban's CompressionPredicate (top.zibin.luban), not served by the registry: decides whether a file gets compressed.
package top.zibin.luban;

public interface CompressionPredicate {

    boolean apply(String path);
}
