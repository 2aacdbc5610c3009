package app.codec;

/**
 * <p>
 * 字节编码接口
 * </p>
 *
 */
public interface ByteEncoding extends Encoding {

}
