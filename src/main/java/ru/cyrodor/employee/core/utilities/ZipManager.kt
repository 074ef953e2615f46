/*
 * Packs a list of files into one zip archive, naming each entry after its source file. Repeated
 * base names get a counter suffix so the entry names differ. All files are streamed through one
 * shared 2048-byte buffer, and any IOException reaches the caller.
 */
package ru.cyrodor.employee.core.utilities

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object ZipManager {

    private const val BUFFER = 2048

    @Throws(IOException::class)
    fun zipFiles(files: List<File>, zipFile: File) {
        zipFile.parentFile?.mkdirs()
        // Parent directories are created first so that createNewFile does not fail on a missing
        // folder. FileOutputStream then truncates an existing archive.
        zipFile.createNewFile()
        var size: Int
        val data = ByteArray(BUFFER)

        // Counts the files with each base name added so far. For example, a.txt, a.txt and a.log
        // become a.txt, a(1).txt and a(2).log.
        val fileCounter = mutableMapOf<String, Int>()

        ZipOutputStream(BufferedOutputStream(FileOutputStream(zipFile))).use { out ->
            files.forEach { fileToAdd ->
                BufferedInputStream(FileInputStream(fileToAdd), BUFFER).use { origin ->
                    val fileName = "${fileToAdd.nameWithoutExtension}${
                        if (fileCounter.containsKey(fileToAdd.nameWithoutExtension)) {
                            "(${fileCounter[fileToAdd.nameWithoutExtension]})"
                        } else {
                            ""
                        }
                    }.${fileToAdd.extension}"
                    out.putNextEntry(ZipEntry(fileName))
                    // Copies in chunks of at most BUFFER bytes until read returns -1 at end of
                    // file.
                    size = origin.read(data, 0, BUFFER)
                    while (size != -1) {
                        out.write(data, 0, size)
                        size = origin.read(data, 0, BUFFER)
                    }
                }
                // The counter is raised only after the entry is written, so the first file with a
                // given name keeps that name without a suffix.
                fileCounter[fileToAdd.nameWithoutExtension] =
                    (fileCounter[fileToAdd.nameWithoutExtension] ?: 0) + 1
            }
        }
    }
}
