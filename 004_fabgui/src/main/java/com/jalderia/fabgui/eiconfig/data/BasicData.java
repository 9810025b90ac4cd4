package com.jalderia.fabgui.eiconfig.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Class container for basic data.
 * 
 * 
 */
public final class BasicData implements Serializable {
	
	/** Serial version UID. */
	private static final long serialVersionUID = 1L;
	
	
	/**
	 * Shared state of every column kind: name, model index and view order, all fixed once built.
	 * Subclasses differ only in the visitor overload they call.
	 */
	public abstract static class AbstractColumnConfig implements ColumnConfig, Serializable {
		
		/** Serial version UID. */
		private static final long serialVersionUID = 1L;
		
		
		/** Name of the column. */
		private final String columnName;
		
		/** Table model index of the column. */
		private final int modelIndex;
		
		/** Order of the column within the view. */
		private final long viewOrder;
		
		/**
		 * Main constructor.
		 * 
		 * @param columnName
		 *            name of the column
		 * @param modelIndex
		 *            table model index of the column
		 * @param viewOrder
		 *            order of the column within the view
		 */
		public AbstractColumnConfig(final String columnName, final int modelIndex, final long viewOrder) {
			super();
			
			this.columnName = columnName;
			this.modelIndex = modelIndex;
			this.viewOrder = viewOrder;
		}
		
		/**
		 * {@inheritDoc}
		 */
		@Override
		public String getColumnName() {
			return (this.columnName);
		}
		
		/**
		 * {@inheritDoc}
		 */
		@Override
		public int getModelIndex() {
			return (this.modelIndex);
		}
		
		/**
		 * {@inheritDoc}
		 */
		@Override
		public long getViewOrder() {
			return (this.viewOrder);
		}
		
	}
	
	
	/**
	 * Column that is shown but can never be edited.
	 */
	public static final class ColumnConfigReadOnly extends AbstractColumnConfig {
		
		/** Serial version UID. */
		private static final long serialVersionUID = 1L;
		
		
		/**
		 * Main constructor.
		 * 
		 * @param columnName
		 *            name of the column
		 * @param modelIndex
		 *            table model index of the column
		 * @param viewOrder
		 *            order of the column within the view
		 */
		public ColumnConfigReadOnly(final String columnName, final int modelIndex, final long viewOrder) {
			super(columnName, modelIndex, viewOrder);
		}
		
		/**
		 * {@inheritDoc}
		 */
		@Override
		public <T> T visit(final ColumnConfigVisitor<T> visitor) {
			return (visitor.accept(this));
		}
		
	}
	
	
	/**
	 * Column that can be edited only on rows that are new or copied; ComponentEntryEditCheck
	 * returns its isNew flag for this kind.
	 */
	public static final class ColumnConfigEditNew extends AbstractColumnConfig {
		
		/** Serial version UID. */
		private static final long serialVersionUID = 1L;
		
		
		/**
		 * Main constructor.
		 * 
		 * @param columnName
		 *            name of the column
		 * @param modelIndex
		 *            table model index of the column
		 * @param viewOrder
		 *            order of the column within the view
		 */
		public ColumnConfigEditNew(final String columnName, final int modelIndex, final long viewOrder) {
			super(columnName, modelIndex, viewOrder);
		}
		
		/**
		 * {@inheritDoc}
		 */
		@Override
		public <T> T visit(final ColumnConfigVisitor<T> visitor) {
			return (visitor.accept(this));
		}
		
	}
	
	
	/**
	 * Column edited as free text.
	 */
	public static final class ColumnConfigEditableText extends AbstractColumnConfig {
		
		/** Serial version UID. */
		private static final long serialVersionUID = 1L;
		
		
		/**
		 * Main constructor.
		 * 
		 * @param columnName
		 *            name of the column
		 * @param modelIndex
		 *            table model index of the column
		 * @param viewOrder
		 *            order of the column within the view
		 */
		public ColumnConfigEditableText(final String columnName, final int modelIndex, final long viewOrder) {
			super(columnName, modelIndex, viewOrder);
		}
		
		/**
		 * {@inheritDoc}
		 */
		@Override
		public <T> T visit(final ColumnConfigVisitor<T> visitor) {
			return (visitor.accept(this));
		}
		
	}
	
	
	/**
	 * Column edited through a combo box whose entries may be extended by typing.
	 */
	public static final class ColumnConfigEditableList extends AbstractColumnConfig {
		
		/** Serial version UID. */
		private static final long serialVersionUID = 1L;
		
		
		/**
		 * Main constructor.
		 * 
		 * @param columnName
		 *            name of the column
		 * @param modelIndex
		 *            table model index of the column
		 * @param viewOrder
		 *            order of the column within the view
		 */
		public ColumnConfigEditableList(final String columnName, final int modelIndex, final long viewOrder) {
			super(columnName, modelIndex, viewOrder);
		}
		
		/**
		 * {@inheritDoc}
		 */
		@Override
		public <T> T visit(final ColumnConfigVisitor<T> visitor) {
			return (visitor.accept(this));
		}
		
	}
	
	
	/**
	 * Column whose value must be one of a fixed list of values.
	 */
	public static final class ColumnConfigFixedList extends AbstractColumnConfig {
		
		/** Serial version UID. */
		private static final long serialVersionUID = 1L;
		
		
		/** List of values */
		private final List<String> valueList;
		
		
		/**
		 * Main constructor.
		 * 
		 * @param columnName
		 *            name of the column
		 * @param modelIndex
		 *            table model index of the column
		 * @param viewOrder
		 *            order of the column within the view
		 * @param valueList
		 *            list of values
		 */
		public ColumnConfigFixedList(final String columnName, final int modelIndex, final long viewOrder, final List<String> valueList) {
			super(columnName, modelIndex, viewOrder);
			
			// The list is stored as passed, not copied, so later changes made by the caller are
			// seen here.
			this.valueList = valueList;
		}
		
		/**
		 * Method getFixedValues.
		 * 
		 * @return the list of values
		 */
		public List<String> getFixedValues() {
			return (this.valueList);
		}
		
		/**
		 * {@inheritDoc}
		 */
		@Override
		public <T> T visit(final ColumnConfigVisitor<T> visitor) {
			return (visitor.accept(this));
		}
		
	}
	
	
	/**
	 * Common view of a column configuration; behaviour per kind is chosen through visit rather
	 * than instanceof checks.
	 */
	public interface ColumnConfig {
		
		/**
		 * Method getColumnName.
		 * 
		 * @return name of the column
		 */
		public abstract String getColumnName();
		
		/**
		 * Method getModelIndex.
		 * 
		 * @return table model index of the column
		 */
		public abstract int getModelIndex();
		
		/**
		 * Method getViewOrder.
		 * 
		 * @return order of the column within the view
		 */
		public abstract long getViewOrder();
		
		/**
		 * Method visit.
		 * 
		 * @param <T>
		 *            return type
		 * @param visitor
		 *            visitor to process this
		 * @return result of the visitor visit
		 */
		public abstract <T> T visit(ColumnConfigVisitor<T> visitor);
		
	}
	
	
	/**
	 * One accept method per column kind. Adding a new kind means adding an overload here, and
	 * every visitor then fails to compile until it handles the new kind.
	 */
	public interface ColumnConfigVisitor<T> {
		
		/**
		 * Method accept.
		 * 
		 * @param columnConfig
		 *            column configuration
		 * @return result of visit
		 */
		public abstract T accept(ColumnConfigReadOnly columnConfig);
		
		/**
		 * Method accept.
		 * 
		 * @param columnConfig
		 *            column configuration
		 * @return result of visit
		 */
		public abstract T accept(ColumnConfigEditNew columnConfig);
		
		/**
		 * Method accept.
		 * 
		 * @param columnConfig
		 *            column configuration
		 * @return result of visit
		 */
		public abstract T accept(ColumnConfigEditableText columnConfig);
		
		/**
		 * Method accept.
		 * 
		 * @param columnConfig
		 *            column configuration
		 * @return result of visit
		 */
		public abstract T accept(ColumnConfigEditableList columnConfig);
		
		/**
		 * Method accept.
		 * 
		 * @param columnConfig
		 *            column configuration
		 * @return result of visit
		 */
		public abstract T accept(ColumnConfigFixedList columnConfig);
		
	}
	
	
	/** Column specific configuration. */
	private final Map<String, ColumnConfig> columnConfig;
	
	/** Column configuration stored within a list ordered by view order. */
	private final List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();
	
	
	/**
	 * Main constructor.
	 * 
	 * @param columnConfig
	 *            column specific configuration
	 */
	public BasicData(final Map<String, ColumnConfig> columnConfig) {
		super();
		
		this.columnConfig = columnConfig;
		
		// The list keeps the same entries as the map, sorted for index access by view order.
		this.columnConfigList.addAll(columnConfig.values());
		Collections.sort(this.columnConfigList, new Comparator<ColumnConfig>() {
			
			/**
			 * {@inheritDoc}
			 */
			@Override
			public int compare(final ColumnConfig o1, final ColumnConfig o2) {
				// Columns are sorted by view order first. Columns with equal order, such as
				// several at 999999 (not defined), fall back to name order, so the result is
				// always the same.
				int compare = Long.valueOf(o1.getViewOrder()).compareTo(Long.valueOf(o2.getViewOrder()));
				
				if (compare != 0) {
					return (compare);
				} else {
					return (o1.getColumnName().compareTo(o2.getColumnName()));
				}
			}
		});
	}
	
	/**
	 * Method getColumnCount.
	 * 
	 * @return number of columns
	 */
	public int getColumnCount() {
		// Count comes from the map. If one configuration object were stored under two keys, the
		// list would hold it twice and this count would not match it.
		return (this.columnConfig.size());
	}
	
	/**
	 * Method getColumnConfig.
	 * 
	 * @param columnIndex
	 *            index of the column
	 * @return column configuration
	 */
	public ColumnConfig getColumnConfig(final int columnIndex) {
		// The index is a position in view order, not the model index; an index outside the list
		// throws.
		return (this.columnConfigList.get(Integer.valueOf(columnIndex).intValue()));
	}
	
	/**
	 * Method getColumnConfig.
	 * 
	 * @param columnName
	 *            name of the column
	 * @return column configuration
	 */
	public ColumnConfig getColumnConfig(final String columnName) {
		// Returns null for an unknown name.
		return (this.columnConfig.get(columnName));
	}
	
}
