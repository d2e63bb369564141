/*
 * Tests FileClassLoader by compiling a small class at run time and placing it, with a text
 * resource, both in a folder and in a jar. Each location is then loaded through a new loader. The
 * check helper asserts the class's defining loader, runs its toString, reads the resource, and
 * confirms that clearCache still yields the same Class. After the folder case, open descriptors
 * under the folder are counted through /proc.
 */
package com.ibm.as400.ui.framework.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileClassLoaderTest
{
  @Rule
  public TemporaryFolder m_tmp = new TemporaryFolder();

  private static void write(File f, String text) throws Exception
  {
    f.getParentFile().mkdirs();
    FileWriter w = new FileWriter(f);
    w.write(text);
    w.close();
  }

  /**
   * path is either a class folder or a jar, and the same assertions must hold for both.
   */
  private static void check(String path) throws Exception
  {
    FileClassLoader loader = new FileClassLoader(path);
    Class c = loader.loadClass("pkg.Hello");
    // assertSame proves the class was defined by this loader and not by one it delegates to.
    assertSame(loader, c.getClassLoader());
    assertEquals("hello", c.getDeclaredConstructor().newInstance().toString());
    BufferedReader r = new BufferedReader(new InputStreamReader(loader.getResourceAsStream("pkg/res.txt")));
    assertEquals("resource text", r.readLine());
    r.close();
    loader.clearCache();
    // A loader can define a name only once, so after clearCache the identical Class object must
    // come back.
    assertSame(c, loader.loadClass("pkg.Hello"));
  }

  /** How many files under the folder this process holds open (Linux). */
  private static int openUnder(File dir) throws Exception
  {
    int n = 0;
    // Relies on /proc/self/fd, which lists one symbolic link per open descriptor of this process.
    File[] fds = new File("/proc/self/fd").listFiles();
    for (int i = 0; i < fds.length; i++)
    {
      try
      {
        // Path.startsWith compares whole name elements, so a file under a sibling such as classes2
        // is not counted under classes.
        if (Files.readSymbolicLink(fds[i].toPath()).startsWith(dir.toPath()))
          n++;
      }
      catch (IOException e)
      {
        // The descriptor closed while the list was read.
      }
    }
    return n;
  }

  @Test
  public void loadsClassAndResourceFromDirectoryAndJar() throws Exception
  {
    File dir = m_tmp.newFolder("classes");
    File src = new File(m_tmp.getRoot(), "src/pkg/Hello.java");
    write(src, "package pkg; public class Hello { public String toString() { return \"hello\"; } }");
    // The compiler's run returns 0 on success, and -d puts the class file at dir/pkg/Hello.class.
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", dir.getPath(), src.getPath()));
    write(new File(dir, "pkg/res.txt"), "resource text\n");

    File jar = new File(m_tmp.getRoot(), "hello.jar");
    JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
    // Jar entries use the same relative names as the folder, so both locations hold identical
    // content.
    String[] names = { "pkg/Hello.class", "pkg/res.txt" };
    for (int i = 0; i < names.length; i++)
    {
      out.putNextEntry(new ZipEntry(names[i]));
      out.write(Files.readAllBytes(new File(dir, names[i]).toPath()));
      out.closeEntry();
    }
    out.close();

    // Loading from a directory leaves none of its files open.
    check(dir.getPath());
    // Run right after check on the folder, so any stream left open by class or resource loading
    // shows up as a count above 0.
    assertEquals(0, openUnder(dir));
    check(jar.getPath());
  }
}
