// Stand-in for Fabric's files sender type: true when the files were sent.
package unnamed;

import java.io.File;
import java.util.List;

interface FileUploader {
    boolean tryUpload(List<File> files);
}
