/*
 * Keeps key-value pairs in a HashMap and reads or writes them as one text file. Plain pairs become
 * "key: value" lines; a List value becomes a "key: " header, one "- item" line per element and an
 * "END: key" line. load clears the map and rebuilds it from the file, skipping "#" comment lines,
 * while store overwrites the file with every entry in the map's iteration order. Since ": "
 * separates key from value, set rejects it in either so stored pairs read back unchanged.
 */
package belterio.java.MadIO;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class MadIO {

	public HashMap<Object,Object> mHashMap;
	
	private File mFile;
	
	private BufferedWriter mBufferedWriter;
	
	private BufferedReader mBufferedReader;
	
	public MadIO (File pFile)
	{
		mHashMap = new HashMap<Object, Object>();
		mFile = pFile;
	}
	
	//Standard functions
	
	public Object getObject (Object pKey)
	{
		if(this.mHashMap.containsKey(pKey))
		{
			return this.mHashMap.get(pKey);
		}
		else
		{
			return null;
		}
	}
	
	public void set (Object pKey, Object pValue) throws StringContainsWrongCharset
	{
		// String.valueOf turns null into "null", so this check runs before the null test without
		// failing.
		if(String.valueOf(pKey).contains(": ") || String.valueOf(pValue).contains(": "))
		{
			throw new StringContainsWrongCharset(": ");
		}
		else if((pValue == null || pKey == null) || ("".equals(pValue) || "".equals(pKey)))
		{
			return;
		}
		else
		{
			this.mHashMap.put(pKey, pValue);
		}
	}
	
	public void reload () throws IOException
	{
		this.mHashMap.clear();
		this.load();
	}
	
	public Set<Object> getKeys()
	{
		return mHashMap.keySet();
	}
	
	public Collection<Object> getValues()
	{
		return mHashMap.values();
	}
	
	public Object getKeyIndexOf (Integer pIndex)
	{
		// Positions follow the HashMap's iteration order, not insertion order; an index past the
		// last key throws ArrayIndexOutOfBoundsException.
		return getKeys().toArray()[pIndex];
	}
	
	public Object getValueIndexOf (Integer pIndex)
	{
		return getValues().toArray()[pIndex];
	}
	
	public void remove (Object pKey)
	{
		mHashMap.remove(pKey);
	}
	
	//Type casts
	
	public String getString (Object pKey)
	{
		// The key must exist: getObject returns null for a missing key, so toString would throw.
		return getObject(pKey).toString();		
	}
	
	public Integer getInteger (Object pKey)
	{
		// The stored text must be a whole number, e.g. "42"; other text throws
		// NumberFormatException.
		return new Integer(getObject(pKey).toString());
	}
	
	public boolean existsPair (Object pKey)
	{
		return this.mHashMap.containsKey(pKey);
	}
	
	//File stuff, load and store
	
	public void load ()
	{
		String name = "";
		List<Object> list = new ArrayList<Object>();
		
		try 
		{
			mHashMap.clear();
			
			this.mBufferedReader = new BufferedReader (new FileReader(mFile));
			
			String line = "";
			
			while((line = mBufferedReader.readLine()) != null)
			{
				// Tested first, so a line "fruits: " starts a new list named fruits that collects
				// the following "- " lines.
				if(line.endsWith(": "))
				{
					list = new ArrayList<Object>();
					name = line.replace(": ", "");
				}
				else if (line.startsWith("- "))
				{
					list.add(line.substring(2));
				}
				else if(line.equalsIgnoreCase("end: " + name))
				{
					mHashMap.put(name, list);
				}
				else if(line.startsWith("#"))
				{
					// comment lines are skipped
				}
				else
				{
					// Any other line with ": " splits into a key and a value; one without it, such as a
					// blank line, is skipped.
					String[] temp = line.split(": ");
					if (temp.length > 1)
						mHashMap.put(temp[0], temp[1]);
				}
			}
			
			this.mBufferedReader.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	public void store ()
	{
		try
		{
			this.mBufferedWriter = new BufferedWriter(new FileWriter(mFile));
			
			for(Object ob : mHashMap.keySet())
			{
				if(mHashMap.get(ob) instanceof List)
				{
					List<Object> list = (List<Object>)mHashMap.get(ob);
					
					mBufferedWriter.write(ob + ": ");
					mBufferedWriter.newLine();
					
					for(Integer k = 0; k < list.size(); k++)
					{
						mBufferedWriter.write("- " + list.get(k));
						mBufferedWriter.newLine();
					}
					
					mBufferedWriter.write("END: " + ob.toString());
					mBufferedWriter.newLine();
				}
				else
				{
					mBufferedWriter.write(ob + ": " + mHashMap.get(ob));
					mBufferedWriter.newLine();
				}	
			}
			
			mBufferedWriter.close();
		}
		
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
