/*
 * Loads classes and resources from an ordered list of file-system directories and ZIP or JAR
 * archives, and falls back to the parent loader. setClasspath splits a separator-delimited string
 * into entries through addPath, which validates and normalizes each one into a PathInfo. loadClass
 * hands system package prefixes straight to the parent and checks the cache. Otherwise it runs
 * buildClass, loadClassData and getFileAsStream. buildResource turns each path into a file: or
 * jar:file: URL and takes the first one that reports content. Classes defined here are cached by
 * name in m_loadedClasses, and m_pathList order decides which entry wins when several contain the
 * same name.
 */
package com.ibm.as400.ui.framework.java;

import com.ibm.as400.ui.framework.MessageLog;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A class for loading classes from archives and file system
 * directories.
 */
public class FileClassLoader extends ClassLoader
{
   // List used to store the paths from which to load
   // classes.
   private Vector     m_pathList;

   // Table used to store loaded classes.
   private Hashtable  m_loadedClasses;

   // Debugging flags.
   private static final boolean dbgFlag = false;
   private static final boolean dbgFlag2 = false;

   // Class used to track a path's information.
   private class PathInfo
   {
      // Construct an object with the given name, file and
      // archive flag.
      PathInfo(String name, File file, boolean archiveFlag)
      {
         m_name = name;
         m_file = file;
         // m_isFile is true for an archive; buildResource uses it to choose the jar:file: URL form
         // instead of file:.
         m_isFile = archiveFlag;
      }

      String    m_name;
      File      m_file;
      boolean   m_isFile;

      // Return a string representation of the object for
      // debugging purposes.

      public String toString()
      {
         return m_name;
      }
   }

   /**
    * The default constructor does not setup an initial
    * list of paths.  This should be done using the
    * setClasspath method.
    */
   public FileClassLoader()
   {
      this(null);
   }

   /**
    * This constructor initializes the FileClassLoader with the given
    * search path list.
    *
    * @param  pathList
    *            The path list to use.  May be null.
    */
   public FileClassLoader(String pathList)
   {
      // Both collections are created before setClasspath so that it can clear and fill the list.
      m_pathList = new Vector();
      m_loadedClasses = new Hashtable();

      if (pathList != null)
         setClasspath(pathList);
   }

   /**
    * Sets the search path list used to search for classes to be
    * loaded.  This assumes that the entries in the string are
    * separated by the <tt>File.pathSeparator</tt> character.
    *
    * Only ZIP/JAR formated archives and file system directories
    * are supported.
    *
    * @param  pathList
    *            The path list to use.
    */
   public void setClasspath(String pathList)
   {
      // Clear out the old paths, if any.
      m_pathList.clear();

      // Reset the paths.
      int lastPos = 0;
      // Example with ":" as separator: "a:b:" adds "a" at 0..1 and "b" at 2..3, then lastPos
      // becomes 4. The list is cleared first, so if addPath throws partway through, only the
      // entries before the bad one remain.
      int tempPos = pathList.indexOf(File.pathSeparator);
      while (tempPos != -1)
      {
         addPath(pathList.substring(lastPos, tempPos));
         lastPos = tempPos + 1;
         tempPos = pathList.indexOf(File.pathSeparator, lastPos);
      }

      // A trailing separator leaves lastPos equal to the length, so no empty entry is added after
      // it.
      if (lastPos != pathList.length())
      {
         addPath(pathList.substring(lastPos));
      }
   }

   /**
    * Add a path to this class loader's list of paths that should be
    * searched to load a class.  The path can be for a directory in
    * file system or an archive.
    *
    * Only ZIP/JAR formated archives and file system directories
    * are supported.
    *
    * @param  pathStr
    *            The path to add.
    */
   public void addPath(String pathStr)
   {
      String originalPath = pathStr;
      // Example: "C:\lib\" becomes "C:/lib/" and then "C:/lib". The stored name is later spliced
      // into URLs, which need forward slashes.
      pathStr = pathStr.replace('\\', '/');  // normalize path to use forward slashes
      if (pathStr.endsWith(File.pathSeparator))
         pathStr = pathStr.substring(0, pathStr.length() - 1);
      if (pathStr.endsWith("/"))
         pathStr = pathStr.substring(0, pathStr.length() - 1);

      PathInfo path = null;
      debug2("Adding path " + pathStr);

      // Duplicates are not checked, so adding the same path twice makes it appear and be searched
      // twice.
      File file = new File(pathStr);
      if (file.isFile())
      {
         String name = file.getName();
         // The suffix test is case-sensitive, so an archive named "LIB.JAR" is rejected. The
         // exception carries the path as the caller gave it.
         if (name.endsWith(".zip") == false && name.endsWith(".jar") == false)
            throw new IllegalArgumentException(originalPath);

         path = new PathInfo(pathStr, file, true);
      }
      else if (file.isDirectory())
      {
         // A path that is neither an existing file nor an existing directory, for example a
         // missing folder, falls through to the IllegalArgumentException.
         path = new PathInfo(pathStr, file, false);
      }
      else
         throw new IllegalArgumentException(originalPath);

      // Store the path object.
      m_pathList.addElement(path);
   }

   /**
    * Remove a path from this class loader's list of paths.
    *
    * @param  pathStr  The path to remove.
    *
    * @return  true if the path was removed or false if the path
    * could not be found.
    */
   public boolean removePath(String pathStr)
   {
      // The same normalization as addPath is applied so that the string compares equal to the
      // stored m_name.
      pathStr = pathStr.replace('\\', '/');  // normalize path to use forward slashes
      if (pathStr.endsWith(File.pathSeparator))
         pathStr = pathStr.substring(0, pathStr.length() - 1);
      if (pathStr.endsWith("/"))
         pathStr = pathStr.substring(0, pathStr.length() - 1);

      for (int i=0; i < m_pathList.size(); i++)
      {
         PathInfo tempPath = (PathInfo)m_pathList.elementAt(i);
         if (tempPath.m_name.equals(pathStr))
         {
            // Only the first matching entry is removed; a path added twice keeps its second copy.
            m_pathList.remove(tempPath);
            return true;
         }
      }

      return false;
   }

   /**
    * Returns the class path used by this class loader.
    */
   public String getClasspath()
   {
      // Every name is followed by a separator, so the result ends with one, and an empty list
      // gives an empty string. Passing the result back to setClasspath gives the same list,
      // because a trailing separator is ignored there.
      StringBuffer pathListStr = new StringBuffer();

      for (int i=0; i < m_pathList.size(); i++)
      {
         pathListStr.append( ((PathInfo)m_pathList.elementAt(i)).m_name );
         pathListStr.append(File.pathSeparator);
      }

      return pathListStr.toString();
   }

   /**
    * Loads the class with the given name.
    *
    * @param  className
    *            The name of the class to load.
    * @param  resolveIt
    *            Determines if the class is to be resolved.
    *
    * @return  The class loaded.
    */
   public synchronized Class loadClass(String className, boolean resolveIt)
      throws ClassNotFoundException
   {
      // Classes in com.sun*, java*, org.omg* and sun* are delegated
      // to the parent ClassLoader.
      if (className.startsWith("com.sun"))
      {
         // These are plain prefix tests, so "java" also sends javax classes, and any other name
         // that starts with those letters, to the parent.
         debug2("Delegating load of " + className);
         return super.loadClass(className, resolveIt);
      }
      else if (className.startsWith("java"))
      {
         debug2("Delegating load of " + className);
         return super.loadClass(className, resolveIt);
      }
      else if (className.startsWith("org.omg"))
      {
         debug2("Delegating load of " + className);
         return super.loadClass(className, resolveIt);
      }
      else if (className.startsWith("sun"))
      {
         debug2("Delegating load of " + className);
         return super.loadClass(className, resolveIt);
      }

      Class result = null;

      // Check our cached classes, then the classes this loader defined before a clearCache, which
      // it cannot define again.
      result = (Class)m_loadedClasses.get(className);
      if (result == null)
         result = findLoadedClass(className);
      // A class found either way is returned as it is, and the resolveIt flag is not applied to it.
      if (result != null)
         return result;

      // Try to create or find the class using our custom procedure.
      // If that fails, delegate to our parent class loader.
      try
      {
         // A class missing from every path is loaded by the parent and is not cached here.
         result = buildClass(className);
      }
      catch (ClassNotFoundException exc)
      {
         debug2("Couldn't load " + className + ", delegating");
         return super.loadClass(className, resolveIt);
      }

      // Cache loaded classes for better performance.
      m_loadedClasses.put(className, result);

      if (resolveIt)
         super.resolveClass(result);
      return result;
   }

   public InputStream getResourceAsStream(String name)
   {
      // Lookup is the reverse of parent-first delegation: this loader's own paths are searched
      // before the parent's.
      InputStream is = getFileAsStream(name);

      // If we were unable to find the resource in any of our paths
      // then let our superclass find it.
      if (is == null)
      {
         debug2("Couldn't load " + name + ", delegating");
         is = super.getResourceAsStream(name);
      }

      return is;
   }

   /**
    * Return a URL to the resource with the given name.
    *
    * This method searches this class loader's path list and then
    * delegates to the parent class loader if the resource could
    * not be found.
    *
    * @return The URL to the resource or null if it could not be found.
    */
   public URL getResource(String name)
   {
      URL url = buildResource(name);

      // If we were unable to find the resource in any of our paths
      // then let our superclass find it.
      if (url == null)
      {
         debug2("Couldn't load " + name + ", delegating");
         url = super.getResource(name);
      }

      return url;
   }

   /**
    * Clear the cache of loaded classes.
    */
   public void clearCache()
   {
      if (m_loadedClasses != null)
         m_loadedClasses.clear();
   }

   /**
    * Build a class based on the byte array retrieved from the given
    * path.
    */
   private Class buildClass(String className)
      throws ClassNotFoundException
   {
      // Null means the class file was not found in any path or could not be read; both cases
      // become ClassNotFoundException.
      byte classData[] = loadClassData(className);

      if (classData == null)
         throw new ClassNotFoundException(className);

      return super.defineClass(className, classData, 0, classData.length);
   }

   /**
    * Build a resource based on the URL retrieved from the given
    * path.
    */
   private URL buildResource(String resourceName)
   {
      URL url = null;

      // Try to find the resource in our paths.
      PathInfo currentPathInfo = null;
      // Paths are tried in list order and the first one that yields content wins.
      for (int i=0; i < m_pathList.size(); i++)
      {
         currentPathInfo = (PathInfo)m_pathList.elementAt(i);
         String resourcePath = null;
         // Examples: archive "/x/a.jar" with "com/A.class" gives "jar:file:/x/a.jar!/com/A.class";
         // directory "/x/d" gives "file:/x/d/com/A.class".
         if (currentPathInfo.m_isFile)
            resourcePath = "jar:file:" + currentPathInfo.m_name + "!/" + resourceName;
         else
            resourcePath = "file:" + currentPathInfo.m_name + "/" + resourceName;

         try
         {
            url = new URL(resourcePath);
            // Only a positive length counts as found, so an empty resource, or one whose length is
            // unknown (-1), is skipped like a missing one. The stream that reading the length opens
            // is closed at once.
            URLConnection connection = url.openConnection();
            int length = connection.getContentLength();
            connection.getInputStream().close();
            if (length > 0)
            {
               debug("Loaded " + resourceName + " from " + url);
               return url;
            }
         }
         catch (MalformedURLException exc)
         {
            // A malformed URL ends the whole search with null, even when later paths were not
            // tried yet.
            MessageLog.printStackTrace(exc);
            return null;
         }
         catch (IOException exc)
         {
            // ignore, loop to next resource path
         }
      }

      return null;
   }

   /**
    * Loads a class file from the collection of paths.
    *
    * @param  className
    *            The name of the class to be loaded.
    *
    * @return  The byte array for the class.
    */
   private byte[] loadClassData(String className)
   {
      InputStream classFileIS = getFileAsStream(getFileNameForClass(className));
      if (classFileIS == null)
         return null;

      // The class bytes are copied one byte at a time through the buffer until read returns -1.
      BufferedInputStream bis = new BufferedInputStream(classFileIS);
      ByteArrayOutputStream mbos = new ByteArrayOutputStream();

      try
      {
         int tempInt = bis.read();
         while (tempInt != -1)
         {
            mbos.write(tempInt);
            tempInt = bis.read();
         }
      }
      catch (IOException exc)
      {
         // A read failure returns null, which buildClass turns into ClassNotFoundException, so
         // loadClass then tries the parent loader.
         MessageLog.printStackTrace(exc);
         return null;
      }
      finally
      {
         try
         {
            bis.close();
         }
         catch (IOException exc)
         {
         }
      }

      return mbos.toByteArray();
   }

   private InputStream getFileAsStream(String fileName)
   {
         InputStream retIS = null;

         // buildResource opened a connection only to check the length; a fresh stream is opened
         // here to read the content.
         URL url = buildResource(fileName);
         try
         {
            if (url != null)
            {
               retIS = url.openStream();
               if (retIS != null)
                  return retIS;
            }
         }
         catch (IOException exc)
         {
            MessageLog.printStackTrace(exc);
            return null;
         }

         return null;
   }

   /**
    * Return the name of the class file
    * for the specified name.
    */
   private static String getFileNameForClass(String className)
   {
      // Example: "com.x.Outer$Inner" becomes "com/x/Outer$Inner.class"; the "$" of a nested class
      // is kept as it is.
      return className.replace('.', '/') + ".class";
   }

   // Debug output hook; currently does nothing.
   private static final void debug(String msg)
   {
   }

   // Verbose debug output hook; currently does nothing.
   private static final void debug2(String msg)
   {
   }
}
