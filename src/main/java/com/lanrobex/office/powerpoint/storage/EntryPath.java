package com.lanrobex.office.powerpoint.storage;

/**
 * This class is used to resolve package part paths, and provide normalized representation for them.
 */
public class EntryPath implements StringSource {
	final private String path;
	private Integer index;

	public EntryPath(String path) {
		this.path = resolve("/", path);
	}

	
	public EntryPath(String path, int index){
		this(path);
		this.index = index;
	}
	
	/**
	 * Creates an entry path by resolving a sub path against the directory that contains the parent path.
	 * @param parent the path whose directory is the base
	 * @param subPath the path to resolve against that directory
	 */
	public EntryPath(String parent, String subPath) {
		this.path = resolve(parentOf(resolve("/", parent)), subPath);
	}

	public EntryPath(String parent, String subPath, int index){
		this(parent, subPath);
		this.index = index;
	}
	
	private static String parentOf(String path){
		if (path.length() == 1){
			return "/";
		}
		String parent = path.substring(0, path.lastIndexOf('/'));
		if (parent.length() <1){
			return "/";
		}
		return parent;
	}
	
	private static String indexedName(String base, int index){
		return new StringBuilder(base).append('_').append(index).toString();
	}
	
	/**
	 * Resolves a path against a base path, handling "." and ".." segments.
	 * @param pattern the base path, "/" when null or empty
	 * @param path the path to resolve
	 * @return the resolved path
	 */
	private static String resolve(String pattern, String path) {
		
		
		if (pattern == null || pattern.equals("")){
			pattern = "/";
		}
		String prefix = pattern;
		int dotCount = 0;
		int nameLen = 0;
		int start = 0;
		
		
		for (int i = 0; i < path.length(); i++){
			char c = path.charAt(i);
			
			if (c == '/'){
				
				if (nameLen >0){
					// a named sub-entry
					if (prefix.length()>1){
						prefix = new StringBuilder(prefix).append('/').toString();
					}
					prefix = new StringBuilder(prefix).append(path.substring(start,i)).toString();
				}else if (dotCount ==0 ){
					if (i==0){ // absolute path, reset the prefix
						prefix = "/";
					}
				}else if (dotCount == 1){
					//just the directory, do nothing
				}else{
					// trim the last part
					prefix = parentOf(prefix);
				}
				start = i+1;
				dotCount = 0;
				nameLen = 0;
			}else if (c =='.'){
				dotCount++;
			}else {
				nameLen++;
				dotCount = 0;
			}
			
		}
		String postfix = path.substring(start);
		if (!postfix.equals("")){
			if (prefix.length() > 1){
				prefix = new StringBuilder(prefix).append('/').append(postfix).toString();
			}else{
				prefix = new StringBuilder(prefix).append(postfix).toString();
			}
		}
		return prefix;
	}

	@Override
	public String getString() {
		return getBasePath();
	}

	public String getBasePath() {
		return path;
	}

	public String getName() {
		if ("/".equals(path)) {
			return "";
		}
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/**
	 * The index given with the path, or null.
	 */
	public Integer getIndex() {
		return index;
	}

	public String getUniquePath(){
		if (index==null){
			return getBasePath();
		}else{
			return indexedName(path, index);
		}
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (EntryPath.class != obj.getClass())
			return false;
		
		EntryPath other = (EntryPath) obj;
		if (path == null) {
			if (other.path != null)
				return false;
		} else if (!path.equals(other.path))
			return false;
		if (index == null) {
			if (other.index != null)
				return false;
		} else if (!index.equals(other.index))
			return false;
		return true;
	}


	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((path == null) ? 0 : path.hashCode());
		result = prime * result + ((index == null) ? 0 : index.hashCode());
		return result;
	}


	@Override
	public String toString() {
		return getUniquePath();
	}
	
}
