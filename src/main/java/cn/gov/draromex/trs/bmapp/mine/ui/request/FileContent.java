/*
 * Pairs a file name with its raw bytes in public fields that start out null.
 */
package cn.gov.draromex.trs.bmapp.mine.ui.request;

public class FileContent {
    public String fileName;
    public byte[] bytes;
}
