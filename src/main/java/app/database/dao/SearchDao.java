/*
 * Declares TemplateNotification storage: insert, plus count, lookup and delete by criteria hash,
 * lookup and delete by criteria, and listing all records.
 */
package app.database.dao;

import app.criteria.model.TemplateNotification;

import java.util.List;

public interface SearchDao {
   void insert(TemplateNotification item);

   void deleteByHash(String criteriaHash);

   int countByHash(String criteriaHash);

   List<TemplateNotification> getByHash(String criteriaHash);

   TemplateNotification getFirstByHash(String criteriaHash);

   List<TemplateNotification> getByCriteria(String criteria);

   void deleteByCriteria(String criteria);

   List<TemplateNotification> getAll();
}
