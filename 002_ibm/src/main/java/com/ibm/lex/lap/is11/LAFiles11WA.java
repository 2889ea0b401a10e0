package com.ibm.lex.lap.is11;

/**
 * Wizard bean that installs the License Agreement files to the user's machine without using the
 * product tree; LAFiles11WABeanInfo describes its properties.
 */
public class LAFiles11WA {

    /**
     * Properties are stored as given, with no checks. Numbers default to 0 and strings to null
     * until set.
     */
    private String IJAREntry;
    private long totalBytes;
    private long ijarLength;
    private long ijarOffset;
    private String productId;
    private String productDescription;
    private String LA_Home;
    private String installationDirectory;
    private String targetLicenseFolderToAppend;
    private boolean externalFiles;
    private int externalDiskNum;

    /**
     * With two leading capitals, JavaBeans introspection keeps the name as is: the properties are
     * "IJAREntry" and "LA_Home", while getIjarLength gives "ijarLength". Renaming an accessor
     * changes the property name.
     */
    public String getIJAREntry() { return IJAREntry; }
    public void setIJAREntry(String IJAREntry) { this.IJAREntry = IJAREntry; }

    public long getTotalBytes() { return totalBytes; }
    public void setTotalBytes(long totalBytes) { this.totalBytes = totalBytes; }

    public long getIjarLength() { return ijarLength; }
    public void setIjarLength(long ijarLength) { this.ijarLength = ijarLength; }

    public long getIjarOffset() { return ijarOffset; }
    public void setIjarOffset(long ijarOffset) { this.ijarOffset = ijarOffset; }

    /** Unique alphanumeric product identification, used for AIX license registering. */
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }

    /** Description clients see in the list of registered licensed products. */
    public String getProductDescription() { return productDescription; }
    public void setProductDescription(String productDescription) { this.productDescription = productDescription; }

    /** Directory which contains the License Agreement files. */
    public String getLA_Home() { return LA_Home; }
    public void setLA_Home(String LA_Home) { this.LA_Home = LA_Home; }

    /** Base installation directory; TargetLicenseFolderToAppend is created inside. */
    public String getInstallationDirectory() { return installationDirectory; }
    public void setInstallationDirectory(String installationDirectory) { this.installationDirectory = installationDirectory; }

    public String getTargetLicenseFolderToAppend() { return targetLicenseFolderToAppend; }
    public void setTargetLicenseFolderToAppend(String targetLicenseFolderToAppend) { this.targetLicenseFolderToAppend = targetLicenseFolderToAppend; }

    /** Whether the license files are packaged outside the archive. */
    public boolean isExternalFiles() { return externalFiles; }
    public void setExternalFiles(boolean externalFiles) { this.externalFiles = externalFiles; }

    /** Disk number on which the external License Files are placed. */
    public int getExternalDiskNum() { return externalDiskNum; }
    public void setExternalDiskNum(int externalDiskNum) { this.externalDiskNum = externalDiskNum; }
}
